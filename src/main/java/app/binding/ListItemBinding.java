/*
 * Binds one list row: a leading image, a trailing image, a divider, and title, subtitle and
 * caption texts. Each setter stores its value, ORs one bit into dirtyFlags and requests a rebind.
 * executeBindings() later copies and clears that mask, works out each view's visibility, and
 * writes values only to views whose bits are set. Bits 1 to 256 belong to the nine bound values
 * and 512 means rebind everything. Higher bits are added during a pass to record whether a value
 * was null. Clicks on the root reach onIndexSelected(), which runs whatever onClickAction holds at
 * that moment.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.resources2.ViewIds;

import kotlin.jvm.functions.Function0;

import ui.listener.IndexCallback;

import v1.ViewTags;

public final class ListItemBinding extends IconTextRowBinding implements IndexCallback {

    /**
     * Maps the textContainer view id to slot 7 of the array mapBindings() returns, so the
     * constructor can read that view by index.
     */
    public static final SparseIntArray TEXT_IDS = new SparseIntArray();
    /**
     * The invalidateAll() call at the end of the constructor replaces this with 512 before any pass runs.
     */
    public long dirtyFlags = -1L;
    public final ui.listener.IndexClickListener clickListener;

    static {
        TEXT_IDS.put(ViewIds.textContainer, 7);
    }

    public ListItemBinding(View view) {
        // Asks for eight slots: 0 to 6 are the views handed to the superclass, and 7 is the
        // container registered in TEXT_IDS.
        this(view, ViewDataBinding.mapBindings(null, view, 8, null, TEXT_IDS));
    }

    private ListItemBinding(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[0],
                (ImageView) bindings[1], (ImageView) bindings[2],
                (View) bindings[6], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5]);
        LinearLayout cont = (LinearLayout) bindings[7];
        // Each view's layout tag is cleared once the view has been found, and the root then
        // carries this binding under ViewTags.dataBinding so the binding can be looked up from the
        // view.
        this.rootLayout.setTag(null);
        this.leadingView.setTag(null);
        this.trailingView.setTag(null);
        this.dividerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.captionView.setTag(null);
        view.setTag(ViewTags.dataBinding, this);
        // Source id 1 is passed back to onIndexSelected(), which ignores it; this one listener
        // instance is reattached on every pass that touches the click bit.
        ui.listener.IndexClickListener mCallback2 = new ui.listener.IndexClickListener(1, this);
        this.clickListener = mCallback2;
        // Must come last: it marks every step dirty, so the first pass hides each view whose value
        // is still null and leaves the root unclickable.
        invalidateAll();
    }

    /**
     * Reads the field at click time, so an action set later takes effect even before the next
     * pass; a null action makes the click do nothing.
     */
    @Override
    public final void onIndexSelected(int sourceId) {
        Function0 onClickAction = this.onClickAction;
        if (onClickAction != null) {
            onClickAction.invoke();
        }
    }

    /**
     * Accepts no variable ids, so values can only arrive through the typed setters below.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Example: after setTitle("") alone the mask is 256. The 768 test passes, and because title is
     * non-null bit 32768 is added. titleVisible becomes false because the string is empty, so the
     * title view receives the empty text and is hidden. No other view is touched.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the mask under the lock means a setter that runs during the pass
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean checked = this.checked;
        boolean dividerVisible = false;
        String title = this.title;
        Drawable trailingIcon = this.trailingIcon;

        Drawable leadingIcon = this.leadingIcon;
        String subtitle = this.subtitle;
        Drawable background = this.background;

        Integer iconTint = this.iconTint;
        String caption = this.caption;
        boolean trailingIconVisible = false;
        Function0 onClickAction = this.onClickAction;
        boolean titleVisible = false;

        boolean backgroundVisible = false;
        int resolvedIconTint = 0;
        boolean leadingIconOrBackgroundVisible = false;
        boolean clickableValue = false;
        boolean subtitleVisible = false;
        boolean captionVisible = false;
        int titleVal = 0;
        int subtitleVal = 0;
        int captionVal = 0;
        // 513 is the checked bit plus the full-rebind bit; every mask below pairs its value's bit
        // or bits with 512 in the same way.
        if ((dirtyFlags & 513L) != 0) {
            dividerVisible = ViewDataBinding.safeUnbox(checked);
        }
        // Bits 2048 and 1024 record a non-null or null subtitle for this pass only; they are set
        // in the local copy, never in the field.
        if ((dirtyFlags & 514L) != 0) {
            subtitleVal = subtitle != null ? 1 : 0;
            if ((dirtyFlags & 514L) != 0) {
                if (subtitleVal != 0) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }
        }
        // 524 covers background (4) and leadingIcon (8), because the leading view's visibility
        // depends on both values.
        if ((dirtyFlags & 524L) != 0) {
            backgroundVisible = background != null;
            if ((dirtyFlags & 524L) != 0) {
                if (backgroundVisible) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }
        }
        if ((dirtyFlags & 528L) != 0) {
            resolvedIconTint = ViewDataBinding.safeUnbox(iconTint);
        }
        if ((dirtyFlags & 544L) != 0) {
            captionVal = caption != null ? 1 : 0;
            if ((dirtyFlags & 544L) != 0) {
                if (captionVal != 0) {
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 65536L;
                }
            }
        }
        if ((dirtyFlags & 576L) != 0) {
            clickableValue = ((onClickAction != null ? onClickAction : null) != null);
        }
        if ((dirtyFlags & 640L) != 0) {
            trailingIconVisible = trailingIcon != null;
        }
        if ((dirtyFlags & 768L) != 0) {
            titleVal = title != null ? 1 : 0;
            if ((dirtyFlags & 768L) != 0) {
                if (titleVal != 0) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }
        }
        if ((dirtyFlags & 32768L) != 0) {
            // Reached only when bit 32768 says title is non-null, so visibility here reduces to
            // the string being non-empty.
            titleVisible = !(title != null ? title.isEmpty() : false);
        }
        if ((dirtyFlags & 2048L) != 0) {
            subtitleVisible = !(subtitle != null ? subtitle.isEmpty() : false);
        }
        // Bit 4096 means background is null, and only in that case does the leading icon decide
        // visibility.
        if ((dirtyFlags & 4096L) != 0) {
            leadingIconOrBackgroundVisible = leadingIcon != null;
        }
        if ((dirtyFlags & 131072L) != 0) {
            captionVisible = !(caption != null ? caption.isEmpty() : false);
        }
        boolean titleTextVisible = false;
        if ((dirtyFlags & 514L) != 0) {
            // A null subtitle forces the subtitle view hidden whatever the emptiness check
            // produced.
            subtitleVisible = subtitleVal != 0 ? subtitleVisible : false;
        }
        if ((dirtyFlags & 524L) != 0) {
            // The leading view shows when background is set, otherwise only when leadingIcon is
            // set; with both null it is hidden.
            leadingIconOrBackgroundVisible = backgroundVisible || leadingIconOrBackgroundVisible;
        }
        if ((dirtyFlags & 768L) != 0) {
            titleTextVisible = titleVal != 0 ? titleVisible : false;
        }
        if ((dirtyFlags & 544L) != 0) {
            captionVisible = captionVal != 0 ? captionVisible : false;
        }
        // The listener is attached either way; only clickable and focusable follow whether an
        // action is set.
        if ((dirtyFlags & 576L) != 0) {
            this.rootLayout.setFocusable(clickableValue);
            this.rootLayout.setOnClickListener(this.clickListener);
            this.rootLayout.setClickable(clickableValue);
        }
        if ((dirtyFlags & 516L) != 0) {
            // background becomes the image content and leadingIcon the view background, so one
            // view hosts both drawables under separate bits.
            this.leadingView.setImageDrawable(background);
        }
        if ((dirtyFlags & 528L) != 0) {
            // A null tint unboxes to 0.
            app.util.ViewHelpers.setImageTint(this.leadingView, resolvedIconTint);
        }
        if ((dirtyFlags & 520L) != 0) {
            this.leadingView.setBackground(leadingIcon);
        }
        if ((dirtyFlags & 524L) != 0) {
            app.util.ViewHelpers.setVisible(this.leadingView, leadingIconOrBackgroundVisible);
        }
        if ((dirtyFlags & 640L) != 0) {
            this.trailingView.setImageDrawable(trailingIcon);
            app.util.ViewHelpers.setVisible(this.trailingView, trailingIconVisible);
        }
        if ((dirtyFlags & 513L) != 0) {
            // A null checked value unboxes to false and hides the divider.
            app.util.ViewHelpers.setVisible(this.dividerView, dividerVisible);
        }
        if ((dirtyFlags & 768L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            app.util.ViewHelpers.setVisible(this.titleView, titleTextVisible);
        }
        if ((dirtyFlags & 514L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            app.util.ViewHelpers.setVisible(this.subtitleView, subtitleVisible);
        }
        if ((dirtyFlags & 544L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionView, caption);
            app.util.ViewHelpers.setVisible(this.captionView, captionVisible);
        }
    }

    /**
     * True while any bit, including the 512 from invalidateAll(), is waiting for a pass.
     */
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
            // 512 makes every masked step in executeBindings() run on the next pass.
            this.dirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Each setter runs in the same order: store the field, OR its bit under the lock, notify its
     * property id, then request a rebind, so the scheduled pass sees both the value and the bit.
     */
    @Override
    public final void setOnClickAction(Function0 onClickAction) {
        this.onClickAction = onClickAction;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void setLeadingIcon(Drawable leadingIcon) {
        this.leadingIcon = leadingIcon;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public final void setBackground(Drawable background) {
        this.background = background;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setIconTint(Integer iconTint) {
        this.iconTint = iconTint;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 256L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public final void setTrailingIcon(Drawable trailingIcon) {
        this.trailingIcon = trailingIcon;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final void setCaption(String caption) {
        this.caption = caption;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    /**
     * Unlike the other setters, this one sends no property-change notification before requesting
     * the rebind.
     */
    @Override
    public final void setChecked(Boolean checked) {
        this.checked = checked;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }
}
