package app.binding;

import android.view.View;
import android.view.ViewGroup;

import app.countryinfo2.AbstractContainerBinding;

/**
 * Binds no values, so e() only clears the flags.
 */
public final class OnClickListenerImpl extends AbstractContainerBinding {
    public long dirtyFlags;

    @Override
    public final void e() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean i() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void j() {
        // Bit 1 keeps i() returning true until the next e() pass clears it.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        o();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public OnClickListenerImpl(Object _bindingComponent, View _root, ViewGroup fragmentContainer) {
        super(_bindingComponent, _root, fragmentContainer);
    }
}
