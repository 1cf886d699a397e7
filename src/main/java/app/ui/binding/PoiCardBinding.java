/*
 * Stores the seven views of a card with a title, two image buttons, a divider and an inner frame,
 * all passed in by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PoiCardBinding implements androidx.viewbinding.ViewBinding {

    public final FrameLayout root;

    /**
     * Typed as plain View, so any view class is accepted for the divider.
     */
    public final View divider;

    public final AppCompatImageButton actionButton;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageButton shareButton;

    public final AppCompatTextView titleText;

    public final FrameLayout frame;

    /**
     * actionButton and shareButton share a type, as do root and frame, so swapping either pair
     * compiles. Keep the declared order.
     */
    public PoiCardBinding(
        FrameLayout root,
        View divider,
        AppCompatImageButton actionButton,
        ConstraintLayout contentLayout,
        AppCompatImageButton shareButton,
        AppCompatTextView titleText,
        FrameLayout frame
    ) {
        this.root = root;
        this.divider = divider;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.frame = frame;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
