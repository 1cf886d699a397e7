/*
 * Concrete registry whose shared NOTIFIER, a ListenerNotifier, is the notifier every
 * CallbackRegistry uses.
 */
package androidx.databinding;

public final class DefaultCallbackRegistry extends CallbackRegistry {
    public static final ListenerNotifier NOTIFIER;

    static {
        NOTIFIER = new ListenerNotifier();
    }
}
