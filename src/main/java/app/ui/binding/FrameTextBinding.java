/*
 * Inflates or binds a frame that contains a text view, and keeps both in fields. inflate delegates
 * to bind, which looks up the text view by the id textView under the given root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class FrameTextBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final TextView textView;

    public FrameTextBinding(
        FrameLayout rootView,
        TextView textView
    ) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** Inflates a menu greeting row (element_menu_greeting: a frame with its text). */
    public static FrameTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.element_menu_greeting, parent, attachToParent);
        // When attachToParent is true, LayoutInflater.inflate returns parent rather than the new
        // view, so the newly added frame is taken as parent's last child. Otherwise the returned
        // view is the frame itself.
        return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
    }

    /** Binds a frame whose text view has the id textView. */
    public static FrameTextBinding bind(View root) {
        return new FrameTextBinding((FrameLayout) root, root.findViewById(ViewIds.textView));
    }
}
