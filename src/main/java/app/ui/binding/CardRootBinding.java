package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * Keeps only the CardView root, which getRoot() returns.
 */
public final class CardRootBinding implements androidx.viewbinding.ViewBinding {

    public final CardView root;

    public CardRootBinding(CardView root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
