package app.membership.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import app.resources5.ViewIds;

/**
 * The layout has no bound variables: the fragment fills the views itself, so a pass only clears
 * the dirty flags. The root (slot 0) is found by its layout tag, the other views by their ids.
 */
public class DeleteAccountBindingImpl extends DeleteAccountBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(ViewIds.uiDeleteAccountClose, 1);
        viewsWithIds.put(ViewIds.uiDeleteAccountIconSpaceAbove, 2);
        viewsWithIds.put(ViewIds.uiDeleteAccountIcon, 3);
        viewsWithIds.put(ViewIds.uiDeleteAccountIconSpaceBelow, 4);
        viewsWithIds.put(ViewIds.uiDeleteAccountHeadline, 5);
        viewsWithIds.put(ViewIds.uiDeleteAccountBody, 6);
        viewsWithIds.put(ViewIds.uiDeleteAccountContinue, 7);
        viewsWithIds.put(ViewIds.uiDeleteAccountCancel, 8);
    }

    /** The layout's views by slot (the root is 0, the others by their ids above), for the mapper. */
    public static Object[] mapViews(View root) {
        return mapBindings(null, root, 9, null, viewsWithIds);
    }

    public long dirtyFlags = -1L;
    public final View rootLayout;

    public DeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatTextView bodyText,
            AppCompatButton cancelButton, ImageView uiDeleteAccountClose, AppCompatButton confirmButton,
            AppCompatTextView headlineText, ImageView uiDeleteAccountIcon, Space uiDeleteAccountIconSpaceAbove,
            Space uiDeleteAccountIconSpaceBelow, ViewAnimator contentFlipper) {
        super(bindingComponent, root, bodyText, cancelButton, uiDeleteAccountClose, confirmButton, headlineText,
                uiDeleteAccountIcon, uiDeleteAccountIconSpaceAbove, uiDeleteAccountIconSpaceBelow, contentFlipper);
        this.rootLayout = root;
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
