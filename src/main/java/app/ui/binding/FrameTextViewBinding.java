/*
 * Inflates or binds a FrameLayout menu section that holds one TextView, found by R.id.text.
 * inflate always goes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTextViewBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final TextView text;

    public FrameTextViewBinding(FrameLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override public final View getRoot() {
        return rootView;
    }

    /** Inflates element_menu_section (attached to the parent when asked) and binds it. */
    public static FrameTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so root is the new layout rather than parent. It is
        // added to parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.element_menu_section, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FrameTextViewBinding bind(View root) {
        // text is null when root has no R.id.text, because findViewById returns null and nothing
        // here checks it.
        return new FrameTextViewBinding((FrameLayout) root, (TextView) root.findViewById(R.id.text));
    }
}
