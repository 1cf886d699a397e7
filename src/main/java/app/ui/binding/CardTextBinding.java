/*
 * Wraps a MaterialCardView and its TextView; bind builds the pair from an existing view by looking
 * up the text child under the card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {

    public final MaterialCardView root;
    public final TextView text;

    public CardTextBinding(MaterialCardView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /** Binds a card whose text view has the id text. */
    public static CardTextBinding bind(View root) {
        // A root that is not a MaterialCardView makes the cast throw; if there is no text child,
        // text is null.
        return new CardTextBinding((MaterialCardView) root, root.findViewById(de.renmeno.tourset.R.id.text));
    }
}
