/*
 * Inflates a video media item layout and binds its loadable image and text overlay under a
 * ConstraintLayout root. inflate finds the two views in sequence and builds the binding only when
 * both exist; otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidutil.AbstractServiceLocator;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import de.renmeno.mobile.travelsuite.ui.image.LoadableImageView;

import androidx.viewbinding.ViewBinding;

public final class VideoMediaItemBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final LoadableImageView image;
    public final LinearLayout textOverlay;

    public VideoMediaItemBinding(
        ConstraintLayout rootView,
        LoadableImageView image,
        LinearLayout textOverlay
    ) {
        this.rootView = rootView;
        this.image = image;
        this.textOverlay = textOverlay;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static VideoMediaItemBinding inflate(
        LayoutInflater inflater, ViewGroup parent
    ) {
        View root = inflater.inflate(
            LayoutIds.element_media_video, parent, false
        );
        // id tracks the lookup in progress. It stays ivVideoImage if the image is missing and
        // becomes textOverlay before the second lookup, so the throw below names whichever view
        // was not found.
        int id = ViewIds.ivVideoImage;
        LoadableImageView image = (LoadableImageView) AbstractServiceLocator.findDescendantView(root, id);
        if (image != null) {
            id = ViewIds.textOverlay;
            LinearLayout textOverlay = (LinearLayout) AbstractServiceLocator.findDescendantView(root, id);
            if (textOverlay != null) {
                return new VideoMediaItemBinding(
                    (ConstraintLayout)
                        root, image, textOverlay
                );
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

}
