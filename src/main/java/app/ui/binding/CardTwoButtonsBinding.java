/*
 * Holds a CardView root and two AppCompatButtons set through the constructor. Both buttons share
 * one type, so only the argument order decides which view becomes firstButton and which becomes
 * secondButton.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardTwoButtonsBinding implements ViewBinding {

  public final CardView root;
  public final AppCompatButton firstButton;
  public final AppCompatButton secondButton;

  public CardTwoButtonsBinding(
      CardView root,
      AppCompatButton firstButton,
      AppCompatButton secondButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
