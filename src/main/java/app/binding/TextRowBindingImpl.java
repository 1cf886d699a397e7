/*
 * Binds a text row: setters store a value, set its dirty bit and request a rebind, and
 * executeBindings() applies only the changed groups. The title is hidden with GONE when it is null
 * or empty, and the divider follows selected. The row is clickable only while a click action is
 * set, and clicks reach onIndexSelected() through clickListener.
 */
package app.binding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public final class TextRowBindingImpl extends TextRowBinding implements ui.listener.IndexCallback {

    /**
     * The constructor's call to invalidateAll() replaces this with 16.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created with id 1 and this callback; it is attached to the root layout on each pass that
     * touches the click group.
     */
    public final ui.listener.IndexClickListener clickListener;

    public TextRowBindingImpl(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 4, null, null));
    }

    /**
     * Slots are root 0, divider 1, title 2 and subtitle 3.
     */
    private TextRowBindingImpl(View view, Object[] object) {
        super(
                null, view, (ConstraintLayout) object[0], (View) object[1], (TextView) object[2], (TextView) object[3]);
        // Clears the tags mapBindings() used to find each view.
        this.rootLayout.setTag(null);
        this.divider.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        view.setTag(v1.ViewTags.dataBinding, this);
        clickListener = new ui.listener.IndexClickListener(1, this);
        invalidateAll();
    }

    @Override
    public void onIndexSelected(int position) {
        Function0 onClickAction = this.onClickAction;
        if (onClickAction != null) {
            onClickAction.invoke();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock, so bits set during the pass start another
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bits used here: 1 title, 2 selected, 4 click action, 8 subtitle, 16 everything (set by
        // invalidateAll()). Bits 128 and 256 are added only for this pass.
        String title = this.titleText;
        boolean titleHidden = false;
        final Boolean selected = this.selected;
        final Function0 onClickAction = this.onClickAction;
        final String subtitleText = this.subtitleText;
        boolean titleNull = false;
        // Bit 256 marks a null title and bit 128 a non-null one.
        long titleFlags = dirtyFlags & 17;
        if (titleFlags != 0L) {
            titleNull = title == null;
            if (titleFlags != 0L) {
                dirtyFlags |= titleNull ? 256L : 128L;
            }
        }
        // A null selected value unboxes to false and hides the divider.
        final boolean dividerVisible = (dirtyFlags & 18L) != 0L && androidx.databinding.ViewDataBinding.safeUnbox(selected);
        final boolean clickable = (dirtyFlags & 20L) != 0L && onClickAction != null;
        // Checked only for a non-null title. Example: "" sets 128 and isEmpty gives true, so the
        // title is hidden, while "Volume" stays visible.
        boolean titleEmpty = (dirtyFlags & 128L) != 0L && TextUtils.isEmpty(title);
        final boolean titleChanged = (dirtyFlags & 17L) != 0L;
        if (titleChanged) {
            // the title is hidden when it is null or empty
            boolean titleMissing = titleNull ? true : titleEmpty;
            if (titleChanged) {
                dirtyFlags |= (titleMissing ? 64 : 32);
            }
            if (titleMissing) {
                titleHidden = true;
            }
        }
        // setClickable() follows setOnClickListener() because setOnClickListener() makes the view
        // clickable; without that order, a row with no action would still take clicks.
        if ((dirtyFlags & 20L) != 0L) {
            this.rootLayout.setFocusable(clickable);
            ((ConstraintLayout) this.rootLayout).setOnClickListener(this.clickListener);
            ((ConstraintLayout) this.rootLayout).setClickable(clickable);
        }
        if ((dirtyFlags & 18L) != 0L) {
            app.util.ViewHelpers.setVisible(this.divider, dividerVisible);
        }
        if ((dirtyFlags & 17L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
        }
        // The subtitle gets its text but no visibility change, so its visibility stays as the
        // layout sets it, even when the text is empty.
        if ((dirtyFlags & 24L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns 16, and every mask in executeBindings() includes 16, so the next pass redraws all
            // views.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setTitle(final String title) {
        this.titleText = title;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setSecondaryText(final String s) {
        this.subtitleText = s;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public void setSelected(final Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    /**
     * Unlike the other setters, this sends no property-change notification; it only marks bit 4
     * and requests a rebind.
     */
    @Override
    public void setOnClickAction(final Function0 onClickAction) {
        this.onClickAction = onClickAction;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        requestRebind();
    }
}
