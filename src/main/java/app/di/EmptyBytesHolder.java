/*
 * Holds one shared ValueCycle built by Logger.fromBytes from a zero-length byte array.
 */
package app.di;

import app.cycle.ValueCycle;
import app.navigation.progress.Logger;

public final class EmptyBytesHolder {
    public static final ValueCycle EMPTY = Logger.fromBytes(new byte[0]);
}
