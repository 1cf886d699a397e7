/*
 * An AtomicReference holding a Throwable; it declares no members of its own.
 */
package rx.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicThrowableRef extends AtomicReference<Throwable> {
}
