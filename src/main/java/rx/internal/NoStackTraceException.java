package rx.internal;

public final class NoStackTraceException extends Throwable {
    public NoStackTraceException(String message) {
        super(message);
    }

    /**
     * Returns this without capturing a stack, so construction records no trace.
     */
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
