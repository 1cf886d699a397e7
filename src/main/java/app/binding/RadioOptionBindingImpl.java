/*
 * Writes a label and a checked state into one radio button using a three-bit mask: 1 for checked,
 * 2 for text and 4 for a full rebind. setChecked() sets bit 1 and requests a rebind.
 * executeBindings() copies and clears the mask under the lock, then writes only the parts whose
 * own bit or the full-rebind bit is set.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public final class RadioOptionBindingImpl extends RadioOptionBinding {
    public long dirtyFlags;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.checked;
        boolean checkedVal = false;
        String text = this.text;
        String textValue = null;
        // Mask 5 means checked or full rebind; a null checked value unboxes to false.
        if ((dirtyFlags & 5L) != 0) {
            checkedVal = ViewDataBinding.safeUnbox(checked);
        }
        if ((dirtyFlags & 6L) != 0) {
            textValue = text != null ? text : null;
        }
        if ((dirtyFlags & 6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, textValue);
        }
        if ((dirtyFlags & 5L) != 0) {
            // setChecked() is called only on a real change, so a state the button already shows is
            // not set again.
            if (this.radioButton.isChecked() != checkedVal) {
                this.radioButton.setChecked(checkedVal);
            }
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
        synchronized (this) {
            // Bit 4 alone is enough because every mask tested in executeBindings() includes it.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public RadioOptionBindingImpl(Object _bindingComponent, View _root, AppCompatRadioButton radioButton) {
        super(_bindingComponent, _root, radioButton);
    }

    /** Binds li_generic_radio_button: its root and the radio button tagged binding_1. */
    public RadioOptionBindingImpl(View root) {
        // Slot 0 is the root and slot 1 the radio button, which the other constructor stores
        // before the tags are cleared here.
        this(null, root, (AppCompatRadioButton) ViewDataBinding.mapBindings(null, root, 2, null, null)[1]);
        root.setTag(null);
        this.radioButton.setTag(null);
        root.setTag(v1.ViewTags.dataBinding, this);
        // Comes after the tags are set, so the first pass writes the initial text and checked
        // state from the current fields.
        invalidateAll();
    }

    @Override
    public final void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }
}
