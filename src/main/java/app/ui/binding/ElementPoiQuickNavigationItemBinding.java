/*
 * Wraps one quick navigation entry: a LinearLayout root with an icon image and a label. inflate
 * lets the inflater attach the view when asked, recovers the new root, and finds both children by
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;
import de.renmeno.tourset.R;

public final class ElementPoiQuickNavigationItemBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView iconImage;
    public final TextView labelText;

    public ElementPoiQuickNavigationItemBinding(LinearLayout rootView, AppCompatImageView iconImage, TextView labelText) {
        this.rootView = rootView;

        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates a quick navigation entry (element_poi_quick_navigation_item: its icon and label). */
    public static ElementPoiQuickNavigationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, this call returns the parent, not the entry.
        View root = inflater.inflate(LayoutIds.element_poi_quick_navigation_item, parent, attachToParent);
        if (attachToParent) {
            // The freshly attached entry is the parent's last child, so it is taken from there.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        // findViewById is generic, so the children need no casts; an absent id leaves a null
        // field.
        return new ElementPoiQuickNavigationItemBinding((LinearLayout) root, root.findViewById(R.id.iconImage), root.findViewById(R.id.labelText));
    }
}
