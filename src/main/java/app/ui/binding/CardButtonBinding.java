/*
 * Stores six views of a card that the caller hands in. Nothing is inflated or looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * There is no separate root field. card is the top view and is what getRoot() returns.
 */
public final class CardButtonBinding implements androidx.viewbinding.ViewBinding {

    public final MaterialCardView card;

    public final MaterialButton primaryButton;

    public final TextView label;

    public final MaterialButton secondaryButton;

    public final ImageView image;

    public final ProgressBar progress;

    /**
     * primaryButton and secondaryButton are both MaterialButton, so swapping those two arguments
     * compiles and silently exchanges the buttons. Pass them in the declared order.
     */
    public CardButtonBinding(
        MaterialCardView card,
        MaterialButton primaryButton,
        TextView label,
        MaterialButton secondaryButton,
        ImageView image,
        ProgressBar progress
    ) {
        this.card = card;
        this.primaryButton = primaryButton;
        this.label = label;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.progress = progress;
    }

    @Override
    public final View getRoot() {
        // Callers that need the card as a MaterialCardView can use the card field directly instead
        // of casting getRoot().
        return card;
    }
}
