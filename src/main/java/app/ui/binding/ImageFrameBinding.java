package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

/**
 * A single image inside a frame. getRoot returns the frame, not the image.
 */
public final class ImageFrameBinding implements ViewBinding {

    public final FrameLayout root;
    public final AppCompatImageView image;

    public ImageFrameBinding(FrameLayout root, AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
