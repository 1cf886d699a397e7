/*
 * Pairs an arbitrary value with an int kind as a Callback, both fixed at construction.
 */
package app.navigation2;

import app.callback.Callback;

public final class IndexedHolder implements Callback {
    public final int kind;
    public final Object value;

    public IndexedHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }
}
