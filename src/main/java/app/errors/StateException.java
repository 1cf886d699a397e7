/*
 * Unchecked exception carrying a caller-supplied message; both constructors pass it to
 * RuntimeException.
 */
package app.errors;

public final class StateException extends RuntimeException {

    public StateException(String _argument) {
        super(_argument);
    }

    public StateException(String message, int ignored) {
        super(message);
    }
}
