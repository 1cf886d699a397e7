/*
 * Inflates a media item layout and binds its loadable image view, keeping the FrameLayout root and
 * the image in fields. inflate is the only method here that finds views; the constructor stores
 * whatever it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidutil.AbstractServiceLocator;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import de.renmeno.mobile.travelsuite.ui.image.LoadableImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageMediaItemBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final LoadableImageView image;

    public ImageMediaItemBinding(
        FrameLayout rootView,
        LoadableImageView image
    ) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ImageMediaItemBinding inflate(
        LayoutInflater inflater, ViewGroup parent
    ) {
        // Inflated unattached, so parent only supplies layout parameters and the caller adds
        // getRoot() to its container.
        View root = inflater.inflate(
            LayoutIds.element_media_image, parent, false
        );
        int id = ViewIds.ivLoadableImage;
        LoadableImageView image = (LoadableImageView) AbstractServiceLocator.findDescendantView(root, id);
        // A missing image view raises a NullPointerException that names its resource, so a
        // mismatched layout fails at inflation time rather than later.
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        return new ImageMediaItemBinding((FrameLayout) root, image);
    }

}
