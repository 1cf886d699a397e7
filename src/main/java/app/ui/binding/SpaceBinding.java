/*
 * Inflates the shared empty space layout and wraps its Space root. The two-argument inflate does
 * the work unattached, and the three-argument one calls it and then adds the root to the parent
 * when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import app.resources3.LayoutIds;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ConstantConditions")
public final class SpaceBinding implements ViewBinding {
    public final Space rootView;


    public SpaceBinding(Space rootView) {
        this.rootView = rootView;
    }

    /** As {@link #inflate(LayoutInflater, ViewGroup)}, then added to the parent when asked. */
    public static SpaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        SpaceBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static SpaceBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToParent false so that the Space itself, not the parent, comes back.
        View root = inflater.inflate(LayoutIds.element_shared_empty_space, parent, false);
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Space throws ClassCastException.
        return new SpaceBinding((Space) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
