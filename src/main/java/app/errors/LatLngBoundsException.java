/*
 * Unchecked exception whose message ReflectHelpers builds from two fixed texts around the given
 * integer.
 */
package app.errors;

import app.util2.ReflectHelpers;

public final class LatLngBoundsException extends RuntimeException {

    public LatLngBoundsException(int _argument) {
        super(ReflectHelpers.appendIntAndString("Cannot create a LatLngBounds from ", _argument, " items"));
    }
}
