/*
 * Holds an expandable text block: its expandable text view, a divider and a scalable title, each
 * stored as passed to the constructor.
 */
package app.ui.binding;

import android.view.View;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableTextView;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;
import androidx.viewbinding.ViewBinding;

public final class ExpandableTextBinding implements ViewBinding {

    /**
     * The root is typed as a plain View, so it can be any layout type and no cast is made. getRoot
     * returns it unchanged.
     */
    public final View rootView;
    public final ExpandableTextView expandableText;
    public final View divider;
    public final ScalableTextView title;

    public ExpandableTextBinding(View rootView, ExpandableTextView expandableText, View divider, ScalableTextView title) {
        this.rootView = rootView;
        this.expandableText = expandableText;
        this.divider = divider;
        this.title = title;
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
