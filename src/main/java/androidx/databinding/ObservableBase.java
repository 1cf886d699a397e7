/*
 * Base for observables: notifyChange reads the lazily created registry under this object's lock,
 * then notifies outside it, and does nothing while no listener has registered.
 */
package androidx.databinding;

public abstract class ObservableBase {
    public transient DefaultCallbackRegistry callbacks;

    public final void notifyChange(int propertyId) {
        CallbackRegistry callbackRegistryCatchDeleted;
        synchronized (this) {
            callbackRegistryCatchDeleted = this.callbacks;
            if (callbackRegistryCatchDeleted == null) {
                return;
            }
        }
        callbackRegistryCatchDeleted.notifyCallbacks(propertyId, this);
    }
}
