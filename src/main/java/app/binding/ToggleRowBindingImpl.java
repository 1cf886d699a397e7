/*
 * Binds a toggle row: each pass copies the checked field to the toggle button, hides the action
 * button, clears the label and makes the row non-clickable. Apart from the constructor's initial
 * value, only invalidateAll() sets dirty bits in this class, so every pass applies all groups.
 */
package app.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public final class ToggleRowBindingImpl extends ToggleRowBinding implements ui.listener.IndexCallback {

    /**
     * Built with this binding and id 1, then attached to the toggle button on full passes.
     */
    public final BindingListener checkedChangeListener;
    public long mDirtyFlags;
    public final ui.listener.IndexClickListener clickListener;

    public ToggleRowBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 4, null, null));
    }

    /**
     * Slots are row container 0, toggle 1, label 2 and action button 3.
     */
    private ToggleRowBindingImpl(View v, Object[] object) {
        super(
                null, v, (ToggleButton) object[1], (ImageButton) object[3], (RelativeLayout) object[0], (TextView) object[2]);
        this.checkedChangeListener = new BindingListener(this, 1);
        // invalidateAll() at the end of the constructor overwrites this with 16.
        this.mDirtyFlags = -1L;
        this.toggleButton.setTag(null);
        this.actionButton.setTag(null);
        this.rowContainer.setTag(null);
        this.labelView.setTag(null);
        v.setTag(v1.ViewTags.dataBinding, this);
        clickListener = new ui.listener.IndexClickListener(1, this);
        invalidateAll();
    }

    @Override
    public final void onIndexSelected(int position) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean checked = this.checked;
        // Each mask is bit 16 plus one group bit (17 = 16|1, 18 = 16|2, 20 = 16|4, 24 = 16|8). The
        // 16 set by invalidateAll() therefore makes every group apply.
        long containerFlags = dirtyFlags & 17;
        long labelFlags = dirtyFlags & 18;
        long checkedFlags = dirtyFlags & 20;
        long actionFlags = dirtyFlags & 24;
        // safeUnbox() of a null Boolean returns false, so the action button is always hidden on
        // these passes.
        boolean actionVisible = actionFlags != 0L ? androidx.databinding.ViewDataBinding.safeUnbox((Boolean) null) : false;
        if (checkedFlags != 0L) {
            CompoundButton compoundButton = this.toggleButton;
            // Writes only when the state differs, so an unchanged toggle gets no setChecked()
            // call.
            if (compoundButton.isChecked() != checked) {
                compoundButton.setChecked(checked);
            }
        }
        // The checked listener is attached only on a pass that follows invalidateAll(), not on single group
        // changes.
        if ((dirtyFlags & 16) != 0L) {
            dl.DrawableResolver.setCheckedListeners(this.toggleButton, null, this.checkedChangeListener);
        }
        if (actionFlags != 0L) {
            app.util.ViewHelpers.setVisible(this.actionButton, actionVisible);
        }
        if (containerFlags != 0L) {
            // The row gets the click listener but is then set non-focusable and non-clickable,
            // since setOnClickListener() would otherwise leave it clickable.
            this.rowContainer.setFocusable(false);
            ((RelativeLayout) this.rowContainer).setOnClickListener(this.clickListener);
            ((RelativeLayout) this.rowContainer).setClickable(false);
        }
        if (labelFlags != 0L) {
            // The label text is always cleared to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
