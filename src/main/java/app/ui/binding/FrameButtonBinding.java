/*
 * Inflates or binds a FrameLayout that holds one button, which is found by R.id.button. inflate
 * always finishes by calling bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;
import android.widget.FrameLayout;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final AdacButton button;

    public FrameButtonBinding(FrameLayout rootView, AdacButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override public final View getRoot() {
        return rootView;
    }

    /** Inflates element_menu_login (attached to the parent when asked) and binds it. */
    public static FrameButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, so the new root is what gets returned. It is
        // then added to parent only when attachToParent is true, and a null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.element_menu_login, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FrameButtonBinding bind(View root) {
        // There is no presence check here. findViewById returns null when root has no R.id.button,
        // which leaves button null instead of throwing.
        return new FrameButtonBinding((FrameLayout) root, (AdacButton) root.findViewById(R.id.button));
    }
}
