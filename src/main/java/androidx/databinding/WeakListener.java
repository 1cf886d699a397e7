package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.ReferenceQueue;

/**
 * Listens for property changes of an {@link ObservableBase} on behalf of a binding,
 * which it holds only through a weak reference.
 */
public final class WeakListener implements ObservableListener {
    public final q_2 weakReference;

    /**
     * Constructs the WeakListener reference. Registration is done separately
     * through {@link #register(Object)}.
     *
     * @param binding The binding that owns the listener.
     * @param localFieldId The field number of the observed object.
     * @param referenceQueue The ReferenceQueue on which to register the listener.
     */
    public WeakListener(ViewDataBinding binding, int localFieldId, ReferenceQueue referenceQueue) {
        weakReference = new q_2(binding, localFieldId, this, referenceQueue);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Nothing to do.
    }

    @Override
    public final void unregister(Object object) {
        // The observable's lock is taken to read the registry, then the registry's lock, in the
        // same order as register.
        ObservableBase observable = (ObservableBase) object;

        CallbackRegistry registry;
        synchronized (observable) {
            registry = ((ObservableBase) object).callbacks;
            if (registry == null) return;
        }

        synchronized (registry) {
            // Outside a notification the entry is removed at once. During one only its last index
            // is marked, and the removal happens when the outermost notification ends.
            if (registry.notificationDepth == 0) {
                registry.callbacks.remove(this);
            } else {
                int index = registry.callbacks.lastIndexOf(this);
                if(index >= 0) {
                    registry.setBit(index);
                }
            }
        }
    }

    @Override
    public final void register(Object observableObject) {
        ObservableBase observable = (ObservableBase) observableObject;
        // Creates the registry under the observable's lock so concurrent registrations share one.
        synchronized (observable) {
            if(observable.callbacks == null) {
                observable.callbacks = new DefaultCallbackRegistry();
            }
        }
        CallbackRegistry registry = observable.callbacks;
        synchronized (registry) {
            // Adds unless already present and unmarked. A marked entry gets a new copy at the end,
            // so removing the old one later does not drop the listener.
            int index = registry.callbacks.lastIndexOf(this);
            if((index < 0) || registry.isPending(index)) {
                registry.callbacks.add(this);
            }
        }
    }
}
