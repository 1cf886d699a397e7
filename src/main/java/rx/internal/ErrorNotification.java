/*
 * Serializable wrapper around a Throwable that compares by the wrapped throwable and prints it
 * inside a NotificationLite.Error label; equal wrappers delegate hashing to the throwable.
 */
package rx.internal;

import common.ObjectUtil;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
    public final Throwable throwable;

    public ErrorNotification(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another ErrorNotification can be equal, even when its throwable matches.
        if (other instanceof ErrorNotification) {
            return ObjectUtil.equal(this.throwable, ((ErrorNotification) other).throwable);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null throwable makes hashCode throw a NullPointerException.
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "NotificationLite.Error[" + this.throwable + "]";
    }
}
