/*
 * Wraps a LinearLayoutCompat root and the AdacButton found in it by id. inflate creates the tree,
 * adds it to the parent only when asked, and leaves casting and lookup to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.coreui.AdacButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonContainerBinding implements ViewBinding {

    public final LinearLayoutCompat rootView;

    // views
    public final AdacButton button;

    public ButtonContainerBinding(LinearLayoutCompat rootView, AdacButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates element_explore_offline_mode (attached to the parent when asked) and binds it. */
    public static ButtonContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Kept unattached so the inflater returns the new view itself; addView below attaches it
        // when requested.
        View root = inflater.inflate(R.layout.element_explore_offline_mode, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ButtonContainerBinding bind(View root) {
        // A missing button id leaves the field null rather than failing.
        return new ButtonContainerBinding((LinearLayoutCompat) root, (AdacButton) root.findViewById(R.id.button));
    }
}
