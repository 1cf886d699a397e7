/*
 * Unchecked exception carrying a caller-supplied message; both constructors pass it to
 * RuntimeException.
 */
package app.errors;

public final class ApiException extends RuntimeException {

    public ApiException(String _argument) {
        super(_argument);
    }

    public ApiException(String message, int ignored) {
        super(message);
    }
}
