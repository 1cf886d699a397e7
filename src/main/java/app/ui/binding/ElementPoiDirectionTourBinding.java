/*
 * Holds a LinearLayout root and the ExpandableTextView inside it, as handed to the constructor; no
 * inflation or lookup takes place here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableTextView;

import androidx.viewbinding.ViewBinding;

public final class ElementPoiDirectionTourBinding implements ViewBinding {

    public final LinearLayout rootView;

    // views
    public final ExpandableTextView expandableText;

    /**
     * Both references are stored as given, so null arguments stay null.
     */
    public ElementPoiDirectionTourBinding(LinearLayout rootView, ExpandableTextView expandableText) {
        this.rootView = rootView;
        this.expandableText = expandableText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
