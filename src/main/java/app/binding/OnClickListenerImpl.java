/*
 * A binding over a fragment container that keeps only a pending flag. invalidateAll() sets the
 * flag and requests a rebind, and the next pass clears it. It accepts no variables and reacts to
 * no field changes.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import app.countryinfo2.AbstractContainerBinding;

/**
 * Binds no values, so executeBindings() only clears the flags.
 */
public final class OnClickListenerImpl extends AbstractContainerBinding {
    public long dirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Bit 1 keeps hasPendingBindings() returning true until the next executeBindings() pass clears it.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Hands the container view to the superclass; the pending flag stays 0 until invalidateAll()
     * is called.
     */
    public OnClickListenerImpl(Object _bindingComponent, View _root, ViewGroup fragmentContainer) {
        super(_bindingComponent, _root, fragmentContainer);
    }
}
