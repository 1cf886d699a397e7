/*
 * Inflates the element_bottomsheet_handle layout and binds its FrameLayout root with the image it
 * holds, throwing when the image is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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

    /** Inflates the bottom sheet's handle: a frame holding the handle image. */
    public static ImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(de.renmeno.tourset.R.layout.element_bottomsheet_handle, parent, false);
        // The view is added before the image is checked. With attachToParent true, a missing image
        // therefore throws after the view has already been placed in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Only the inflated tree is searched, so a view with the same id elsewhere in the parent
        // is never picked up.
        AppCompatImageView image = root.findViewById(de.renmeno.tourset.R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(de.renmeno.tourset.R.id.image));
        }
        return new ImageFrameBinding((FrameLayout) root, image);
    }
}
