/*
 * Binds the views of the element_survey_card layout. inflate creates the layout and can attach it;
 * bind then casts the root to MaterialCardView and finds the two buttons, the icon and the three
 * texts by id. getRoot hands that card back to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import de.renmeno.tourset.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class ActionCardBinding implements androidx.viewbinding.ViewBinding {

    public final MaterialCardView rootView;

    public final AppCompatButton buttonPrimary;

    public final AppCompatButton buttonSecondary;

    public final AppCompatImageView imageIcon;

    public final AppCompatTextView textBody;

    public final AppCompatTextView textFooter;

    public final AppCompatTextView textTitle;

    /**
     * The arguments put textTitle before textBody and textFooter; the three texts share a type, so
     * a swap still compiles.
     */
    public ActionCardBinding(MaterialCardView rootView, AppCompatButton buttonPrimary, AppCompatButton buttonSecondary, AppCompatImageView imageIcon, AppCompatTextView textTitle, AppCompatTextView textBody, AppCompatTextView textFooter) {
        this.rootView = rootView;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textBody = textBody;
        this.textFooter = textFooter;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Inflates element_survey_card (attached to the parent when asked) and binds it. */
    public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the returned view as the inflated
        // card itself, because inflating it attached would return the parent instead.
        View root = inflater.inflate(R.layout.element_survey_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * root must be the card itself, or the cast throws ClassCastException; each child is found
     * anywhere below it by findViewById.
     */
    public static ActionCardBinding bind(View root) {
        return new ActionCardBinding((MaterialCardView) root, (AppCompatButton) root.findViewById(R.id.buttonPrimary), (AppCompatButton) root.findViewById(R.id.buttonSecondary), (AppCompatImageView) root.findViewById(R.id.imageIcon), (AppCompatTextView) root.findViewById(R.id.textTitle), (AppCompatTextView) root.findViewById(R.id.textBody), (AppCompatTextView) root.findViewById(R.id.textFooter));
    }
}
