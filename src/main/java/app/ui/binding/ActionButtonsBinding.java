/*
 * Wraps a LinearLayoutCompat root and its two GenericActionView children so callers reach them
 * through fields. inflate builds the tree and passes its root to bind, which casts it and looks up
 * both children by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.mobile.travelsuite.ui.shared.viewElements.GenericActionView;

import androidx.viewbinding.ViewBinding;

public final class ActionButtonsBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final GenericActionView firstAction;
    public final GenericActionView secondAction;

    public ActionButtonsBinding(LinearLayoutCompat rootView, GenericActionView firstAction, GenericActionView secondAction) {
        this.rootView = rootView;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates element_offline_contents (attached to the parent when asked) and binds it. */
    public static ActionButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the new root rather than the parent, so bind gets the right
        // view; attaching follows by hand.
        View root = inflater.inflate(R.layout.element_offline_contents, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActionButtonsBinding bind(View root) {
        // An id that is not found yields a null field, not an error.
        return new ActionButtonsBinding((LinearLayoutCompat) root, (GenericActionView) root.findViewById(R.id.firstAction), (GenericActionView) root.findViewById(R.id.secondAction));
    }
}
