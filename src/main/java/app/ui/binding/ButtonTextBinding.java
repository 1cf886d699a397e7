/*
 * Binds an already inflated view to its button and its scalable text. It fails fast with the
 * resource name of whichever required child is absent, and it never inflates anything itself.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

public final class ButtonTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final AppCompatButton button;
    public final ScalableTextView tvExpandableText;

    public ButtonTextBinding(ConstraintLayout rootView, AppCompatButton button, ScalableTextView title) {
        this.rootView = rootView;
        this.button = button;
        this.tvExpandableText = title;
    }

    /**
     * Binds element_expandable_text_view: its button and the scalable text.
     */
    public static ButtonTextBinding bind(View view) {
        // The button id comes from app.resources2.ViewIds, while the text id comes from
        // app.resources3.ViewIds. id always holds the last id looked up, so the exception names
        // the child that was missing.
        int id = app.resources2.ViewIds.button;
        AppCompatButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ViewIds.tvExpandableText;
            ScalableTextView text = ViewBindings.findChildViewById(view, id);
            if (text != null) {
                // view must itself be the ConstraintLayout root, or this cast throws
                // ClassCastException. The text view is stored in tvExpandableText.
                return new ButtonTextBinding((ConstraintLayout) view, button, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override public final View getRoot() {
        return rootView;
    }
}
