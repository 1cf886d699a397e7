/*
 * Inflates the shared error-state layout and binds the retry button, title and description by
 * checking four ids in turn. The first lookup that returns null ends the chain, and the thrown
 * message names that id. The icon must be present but is not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

import de.renmeno.coreui.AdacButton;

public final class ErrorBannerBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout root;

    public final AdacButton retryButton;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView titleText;

    /**
     * Parameters come in a different order from the fields: description, title, root, button. The
     * two text views share a type, so swapping them compiles but wires the wrong view.
     */
    public ErrorBannerBinding(AppCompatTextView descriptionText,AppCompatTextView titleText,ConstraintLayout root,AdacButton retryButton
    ) {
        this.root = root;
        this.retryButton = retryButton;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    public static ErrorBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attach false. No overload here adds the view to a parent, so the caller
        // does that.
        View view = inflater.inflate(LayoutIds.element_shared_error_state_vh, parent, false);
        // id holds the view looked up last, so a missing one can be named in the error
        int id = ViewIds.uiErrorButton;
        AdacButton retryButton = (AdacButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (retryButton != null) {
            id = ViewIds.uiMapErrorDescription;
            AppCompatTextView descriptionText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (descriptionText != null) {
                id = ViewIds.uiMapErrorIcon;
                if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id) != null) {
                    id = ViewIds.uiMapErrorTitle;
                    AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        // The root cast requires the layout's top view to be a ConstraintLayout.
                        return new ErrorBannerBinding(descriptionText,titleText,(ConstraintLayout)view ,retryButton);
                    }
                }
            }
        }
        // For example, if the title is missing, id is uiMapErrorTitle and that resource name
        // appears in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
