/*
 * Holds public, final references to the delete-account page's views so that code holding the
 * binding can reach them without looking them up. A subclass passes each view in once through the
 * constructor. There are no bound variables.
 */
package app.membership.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_delete_account: the confirmation page (close button, icon between two
 * spacers, headline, body and the two buttons) and the animator that flips to the progress page.
 */
public abstract class DeleteAccountBinding extends ViewDataBinding {

    public final AppCompatTextView bodyText;
    public final AppCompatButton cancelButton;
    public final ImageView uiDeleteAccountClose;
    public final AppCompatButton confirmButton;
    public final AppCompatTextView headlineText;
    public final ImageView uiDeleteAccountIcon;
    public final Space uiDeleteAccountIconSpaceAbove;
    public final Space uiDeleteAccountIconSpaceBelow;
    /**
     * Only the constructor sets this field; nothing in this binding changes which child the
     * animator shows.
     */
    public final ViewAnimator contentFlipper;

    protected DeleteAccountBinding(Object bindingComponent, View root, AppCompatTextView bodyText,
            AppCompatButton cancelButton, ImageView uiDeleteAccountClose, AppCompatButton confirmButton,
            AppCompatTextView headlineText, ImageView uiDeleteAccountIcon, Space uiDeleteAccountIconSpaceAbove,
            Space uiDeleteAccountIconSpaceBelow, ViewAnimator contentFlipper) {
        // A local field count of 0 means the binding watches no observable fields.
        super(bindingComponent, root, 0);
        this.bodyText = bodyText;
        this.cancelButton = cancelButton;
        this.uiDeleteAccountClose = uiDeleteAccountClose;
        this.confirmButton = confirmButton;
        this.headlineText = headlineText;
        this.uiDeleteAccountIcon = uiDeleteAccountIcon;
        this.uiDeleteAccountIconSpaceAbove = uiDeleteAccountIconSpaceAbove;
        this.uiDeleteAccountIconSpaceBelow = uiDeleteAccountIconSpaceBelow;
        // Every field is assigned after super returns, so none of them is set while the base
        // constructor runs.
        this.contentFlipper = contentFlipper;
    }
}
