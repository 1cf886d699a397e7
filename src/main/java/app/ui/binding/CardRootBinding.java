package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Keeps only the CardView root, which b() returns.
 */
public final class CardRootBinding implements l3.a_2 {

    public final CardView root;

    public CardRootBinding(CardView root) {
        this.root = root;
    }

    @Override
    public final View b() {
        return root;
    }
}
