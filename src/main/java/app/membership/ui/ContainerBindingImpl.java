/*
 * Binds the non-member page's button text to a callback by hand. Setting the callback marks the
 * binding dirty and requests a rebind. executeBindings then clears the flags and sets or removes
 * the click listener from whatever callback is stored at that moment.
 */
package app.membership.ui;

import android.view.View;
import android.widget.TextView;

import de.renmeno.tourset.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * fragment_membership_non_member bound: a tap on the membership button text runs the navigation
 * callback; without one the text does nothing.
 */
public class ContainerBindingImpl extends ContainerBinding {

    private final TextView membershipButtonText;
    private long dirtyFlags = -1L;

    public ContainerBindingImpl(View root) {
        super(null, root, 0);
        this.membershipButtonText = root.findViewById(R.id.spannableTextTv);
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs even if no callback is ever set.
        invalidateAll();
    }

    @Override
    public void setNavigationCallback(Function0<Unit> navigationCallback) {
        this.navigationCallback = navigationCallback;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variable is handled by id, so the callback reaches this binding only through
        // setNavigationCallback.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        final Function0<Unit> callback = navigationCallback;
        membershipButtonText.setOnClickListener(callback == null ? null : v -> callback.invoke());
    }
}
