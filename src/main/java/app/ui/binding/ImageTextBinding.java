/*
 * Inflates a menu option row and binds its icon and its text. getRoot returns the LinearLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;
import de.renmeno.tourset.R;

public final class ImageTextBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final ImageView icon;
    public final TextView text;

    public ImageTextBinding(LinearLayout rootView, ImageView icon, TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override public final View getRoot() {
        return rootView;
    }

    /** Inflates a menu option row (element_menu_option: its icon and text). */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater.inflate returns parent itself, not the new row.
        View root = inflater.inflate(LayoutIds.element_menu_option, parent, attachToParent);
        if (attachToParent) {
            // The row just added is parent's last child, so it is fetched back from there. For
            // example, if parent had 2 children before, the row sits at index 2 afterwards and
            // getChildAt(2) returns it.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        // icon and text are looked up by R.id, while the layout id comes from
        // app.resources3.LayoutIds. A missing child leaves its field null.
        return new ImageTextBinding((LinearLayout) root, root.findViewById(R.id.icon), root.findViewById(R.id.text));
    }
}
