/*
 * Holds a text view and an AdacButton under a ConstraintLayout root, all supplied to the
 * constructor; getRoot returns that root as the binding's top view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class TextActionBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final AppCompatTextView text;
  public final AdacButton button;

  public TextActionBinding(
      ConstraintLayout root,
      AppCompatTextView text,
      AdacButton button) {
    this.root = root;
    this.text = text;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
