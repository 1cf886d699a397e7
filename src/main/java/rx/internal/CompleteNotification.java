/*
 * Single-constant enum marking completion, whose toString returns a fixed NotificationLite label.
 */
package rx.internal;

public enum CompleteNotification {
    COMPLETE;

    @Override
    public final String toString() {
        return "NotificationLite.Complete";
    }
}
