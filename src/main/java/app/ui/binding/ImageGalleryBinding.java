package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alexvasilkov.gestures.views.GestureImageView;

/**
 * The root is a ConstraintLayout with a gesture image view, two icons and a caption.
 */
public final class ImageGalleryBinding implements androidx.viewbinding.ViewBinding {

    public final AppCompatTextView iconCaption;

    public final AppCompatImageView iconLibrary;

    public final AppCompatImageView iconShare;

    public final GestureImageView imageView;

    public final ConstraintLayout rootView;

    /**
     * The two AppCompatImageViews go library then share. Swapping them still compiles.
     */
    public ImageGalleryBinding(ConstraintLayout constraintLayout, GestureImageView gestureImageView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.imageView = gestureImageView;
        this.iconLibrary = appCompatImageView;
        this.iconShare = appCompatImageView2;
        this.iconCaption = appCompatTextView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
