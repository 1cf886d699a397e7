/*
 * Binds a single generic list row. Setters store each input, set its dirty bit, notify the
 * property change and request a rebind; executeBindings() later snapshots the bits and updates
 * only the views whose inputs changed. Visibility is derived from the inputs: the title and
 * subtitle show only when non-empty, the leading icon shows when it or a background is set, the
 * trailing icon shows when it is set, and the divider shows when checked is true. Row clicks go
 * through clickListener to onIndexSelected(), which runs the current click action.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;

public final class IconRowBindingImpl extends IconRowBinding implements ui.listener.IndexCallback {

    /**
     * Maps the text container id to binding slot 7, so mapBindings() finds that untagged view by
     * its id.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;
    /**
     * Created with id 1 and this object as callback; executeBindings() installs it on the root
     * layout.
     */
    public final ui.listener.IndexClickListener clickListener;

    static {
        // views with an id but no bound variable
        (sViewsWithIds = new SparseIntArray()).put(app.resources2.ViewIds.textContainer, 7);
    }

    public IconRowBindingImpl(View view) {
        // Eight slots: indices 0 to 6 are tagged views and index 7 is the text container from
        // sViewsWithIds.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds));
    }

    /**
     * Slot 6 is the divider and slots 3 to 5 are the title, subtitle and caption views, so the
     * slot order differs from the order of the super constructor's parameters.
     */
    private IconRowBindingImpl(View view, Object[] object) {
        super(
                null, view, (ConstraintLayout) object[0], (ImageView) object[1], (ImageView) object[2], (View) object[6], (TextView) object[3], (TextView) object[4], (TextView) object[5]);
        LinearLayout linearLayout = (LinearLayout) object[7];
        ((ConstraintLayout) this.rootLayout).setTag(null);
        ((ImageView) this.leadingIcon).setTag(null);
        ((ImageView) this.trailingIconView).setTag(null);
        ((View) this.dividerView).setTag(null);
        ((TextView) this.titleView).setTag(null);
        ((TextView) this.subtitleView).setTag(null);
        ((TextView) this.captionView).setTag(null);
        view.setTag(v1.ViewTags.dataBinding, this);
        clickListener = new ui.listener.IndexClickListener(1, this);
        // Sets the dirty bits to 512, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public final void onIndexSelected(int position) {
        Function0 onClickAction = this.onClickAction;
        if (onClickAction != null) {
            onClickAction.invoke();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock. A setter that runs during the pass sets its
        // bit again and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean checked = this.checked;
        String subtitle = this.subtitle;
        Drawable leadingDrawable = this.leadingDrawable;
        Drawable background = this.background;
        Integer iconTint = this.iconTint;
        Function0 onClickAction = this.onClickAction;
        Drawable trailingIcon = this.trailingIcon;
        String title = this.title;
        // Bits used here: 1 checked, 2 subtitle, 4 leading drawable, 8 background, 16 tint, 32
        // caption, 64 click, 128 trailing icon, 256 title, 512 everything (set by invalidateAll()). Every mask includes
        // 0x200, so a full pass touches all views.
        boolean dividerVisible = (dirtyFlags & 0x201L) != 0L && androidx.databinding.ViewDataBinding.safeUnbox(checked);
        // the *Present values are 8 when the value is non-null, else 0
        int subtitlePresent = 0;
        // Bit 2048 records a non-null subtitle and bit 1024 a null one; only 2048 is read, by the
        // emptiness check below.
        long subtitleFlags = dirtyFlags & 0x202L;
        if (subtitleFlags != 0L) {
            boolean hasSubtitle = subtitle != null;
            if (subtitleFlags != 0L) {
                dirtyFlags |= (hasSubtitle ? 2048 : 1024);
            }
            if (hasSubtitle) {
                subtitlePresent = 8;
            }
        }
        // Runs when the leading drawable, the background or everything changed. Bit 4096 marks a
        // null leading drawable, which is the only case in which the background is tested.
        long iconFlags = dirtyFlags & 0x20CL;
        int iconPresent = 0;
        if (iconFlags != 0L) {
            boolean hasIcon = leadingDrawable != null;
            if (iconFlags != 0L) {
                dirtyFlags |= (hasIcon ? 8192 : 4096);
            }
            if (hasIcon) {
                iconPresent = 8;
            }
        }
        // A null tint unboxes to 0.
        int tintColor = ((dirtyFlags & 0x210L) != 0L) ? androidx.databinding.ViewDataBinding.safeUnbox(iconTint) : 0;
        long captionFlags = dirtyFlags & 0x220L;
        if (captionFlags != 0L && captionFlags != 0L) {
            dirtyFlags |= 65536L;
        }
        // 1 when a click action is set, else 0; it drives focusable and clickable.
        long clickFlags = dirtyFlags & 0x240L;
        long clickable = 0L;
        if (clickFlags != 0L) {
            clickable = ((onClickAction != null) ? 1 : 0);
        }
        long trailingFlags = dirtyFlags & 0x280L;
        final boolean trailingVisible = trailingFlags != 0L && trailingIcon != null;
        // Bit 32768 marks a non-null title and bit 16384 a null one.
        long titleFlags = dirtyFlags & 0x300L;
        int titlePresent = 0;
        if (titleFlags != 0L) {
            boolean hasTitle = title != null;
            if (titleFlags != 0L) {
                dirtyFlags |= (hasTitle ? 32768 : 16384);
            }
            if (hasTitle) {
                titlePresent = 8;
            }
        }
        // Example: title "" sets 32768, so titlePresent is 8 but titleNotEmpty is false and the
        // title is hidden. "Sound" shows the title. Null leaves titlePresent at 0 and hides it.
        final boolean titleNotEmpty = (dirtyFlags & 0x8000L) != 0L &&
                !(title != null ? title.isEmpty() : false);
        final boolean subtitleNotEmpty = (dirtyFlags & 0x800L) != 0L &&
                !(subtitle != null ? subtitle.isEmpty() : false);
        // Example: a null leading drawable with a background set gives bit 4096, so hasBackground
        // and iconVisible are true. With a leading drawable, the icon shows whatever the
        // background is.
        final boolean hasBackground = (dirtyFlags & 0x1000L) != 0L && background != null;
        boolean subtitleVisible = false, iconVisible = false, titleVisible = false;
        if ((dirtyFlags & 0x202L) != 0L) {
            subtitleVisible = ((subtitlePresent != 0) ? subtitleNotEmpty : false);
        }
        if ((dirtyFlags & 0x20CL) != 0L) {
            iconVisible = ((iconPresent != 0) ? true : hasBackground);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            titleVisible = ((titlePresent != 0) ? titleNotEmpty : false);
        }
        // setOnClickListener() makes the view clickable, so setClickable() must come after it to
        // keep a row with no action non-clickable. The listener itself is attached in both cases.
        if ((dirtyFlags & 0x240L) != 0L) {
            this.rootLayout.setFocusable(clickable != 0);
            ((ConstraintLayout) this.rootLayout).setOnClickListener(this.clickListener);
            ((ConstraintLayout) this.rootLayout).setClickable(clickable != 0);
        }
        if ((0x204L & dirtyFlags) != 0L) {
            ((ImageView) this.leadingIcon).setImageDrawable(leadingDrawable);
        }
        // Applied only on tint or full changes, with 0 when the tint is null.
        if ((dirtyFlags & 0x210L) != 0L) {
            app.util.ViewHelpers.setImageTint(this.leadingIcon, tintColor);
        }
        // The background is set on the leading icon view, not on the row.
        if ((0x208L & dirtyFlags) != 0L) {
            ImageView imageView = (ImageView) this.leadingIcon;
            imageView.setBackground(background);
        }
        if ((dirtyFlags & 0x20CL) != 0L) {
            app.util.ViewHelpers.setVisible((View) this.leadingIcon, iconVisible);
        }
        if (trailingFlags != 0L) {
            ((ImageView) this.trailingIconView).setImageDrawable(trailingIcon);
            app.util.ViewHelpers.setVisible((View) this.trailingIconView, trailingVisible);
        }
        // A null checked value unboxes to false and hides the divider.
        if ((dirtyFlags & 0x201L) != 0L) {
            app.util.ViewHelpers.setVisible((View) this.dividerView, dividerVisible);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextView) this.titleView, title);
            app.util.ViewHelpers.setVisible((View) this.titleView, titleVisible);
        }
        if ((dirtyFlags & 0x202L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextView) this.subtitleView, subtitle);
            app.util.ViewHelpers.setVisible((View) this.subtitleView, subtitleVisible);
        }
        // There is no caption input, so every full pass clears the caption text and hides the
        // view.
        if ((dirtyFlags & 0x220L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextView) this.captionView, null);
            app.util.ViewHelpers.setVisible((View) this.captionView, false);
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
            this.mDirtyFlags = 512L;
        }
        requestRebind();
    }

    /**
     * No observable fields are registered, so field changes are never handled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setOnClickAction(Function0 onClickAction) {
        this.onClickAction = onClickAction;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public final void setBackground(Drawable drawable) {
        this.background = drawable;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void setLeadingIcon(Drawable drawable) {
        this.leadingDrawable = drawable;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setIconTint(Integer iconTint) {
        this.iconTint = iconTint;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final void setTrailingIcon(Drawable drawable) {
        this.trailingIcon = drawable;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }
}
