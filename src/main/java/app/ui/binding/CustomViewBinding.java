/*
 * Wraps a ConstraintLayout root and a SupportView child. inflate builds custom_view unattached and
 * adds it to the parent when asked; bind then casts the root and finds the child by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import support.SupportView;

import androidx.viewbinding.ViewBinding;

import de.renmeno.tourset.R;

public final class CustomViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final SupportView extraView;

    public CustomViewBinding(ConstraintLayout rootView, SupportView extraView) {
        this.rootView = rootView;
        this.extraView = extraView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates custom_view (attached to the parent when asked) and binds it. */
    public static CustomViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root instead of the parent, which
        // is the view bind needs.
        View root = inflater.inflate(R.layout.custom_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CustomViewBinding bind(View root) {
        // The child field is null when the id is absent.
        return new CustomViewBinding((ConstraintLayout) root, (SupportView) root.findViewById(R.id.extraView));
    }
}
