/*
 * Holds a ConstraintLayout root with a GestureImageView, two icons and a caption text, all
 * supplied by the caller; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alexvasilkov.gestures.views.GestureImageView;

public final class ImageGalleryBinding implements androidx.viewbinding.ViewBinding {

    public final AppCompatTextView iconCaption;

    public final AppCompatImageView iconLibrary;

    public final AppCompatImageView iconShare;

    public final GestureImageView imageView;

    public final ConstraintLayout rootView;

    /**
     * Arguments run image, library icon, share icon, caption; the two icons share
     * AppCompatImageView, so swapping them compiles.
     */
    public ImageGalleryBinding(ConstraintLayout rootView, GestureImageView imageView, AppCompatImageView iconLibrary, AppCompatImageView iconShare, AppCompatTextView iconCaption) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.iconLibrary = iconLibrary;
        this.iconShare = iconShare;
        this.iconCaption = iconCaption;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
