/*
 * Holds a CardView root and one AppCompatButton, both set once through the constructor with no
 * lookup or checks of its own; getRoot gives back the card.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardActionsBinding implements ViewBinding {

  public final CardView root;
  public final AppCompatButton button;

  public CardActionsBinding(
      CardView root,
      AppCompatButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
