package rx.internal;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ExceptionHelper {
    /**
     * Sentinel compared by identity; once it is stored, the reference accepts no further errors.
     */
    public static final NoStackTraceException TERMINATED = new NoStackTraceException("No further exceptions");

    /**
     * Returns false after terminate. Otherwise it stores error, or merges it with the earlier
     * errors into a CompositeException.
     */
    public static boolean addThrowable(AtomicReference<Throwable> atomicReference, Throwable error) {
        while (true) {
            Throwable current = atomicReference.get();
            if (current == TERMINATED) {
                return false;
            }
            Throwable combined;
            if (current == null) {
                combined = error;
            } else {
                combined = new CompositeException(current, error);
            }
            // Retries the CAS while the value is unchanged. If another thread changed it, combined
            // is rebuilt from the new value.
            do {
                if (atomicReference.compareAndSet(current, combined)) {
                    return true;
                }
            } while (atomicReference.get() == current);
        }
    }

    /**
     * Returns the errors collected before termination, or TERMINATED if the reference was already
     * terminated.
     */
    public static Throwable terminate(AtomicReference<Throwable> atomicReference) {
        Throwable current = atomicReference.get();
        NoStackTraceException noStackTraceException = TERMINATED;
        if (current != noStackTraceException) {
            return atomicReference.getAndSet(noStackTraceException);
        }
        return current;
    }

    public static String timeoutMessage(long timeout, TimeUnit timeUnit) {
        // For (5, SECONDS) this gives "...for 5 seconds and has been terminated."
        return "The source did not signal an event for " + timeout + " " + timeUnit.toString().toLowerCase() + " and has been terminated.";
    }

    public static RuntimeException wrapOrThrow(Throwable error) {
        // Errors are thrown and never wrapped; checked throwables get a RuntimeException wrapper.
        if (error instanceof Error) {
            throw ((Error) error);
        } else if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        } else {
            return new RuntimeException(error);
        }
    }
}
