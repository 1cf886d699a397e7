package app.ui.binding;

import android.view.View;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a button. getRoot returns it typed as View.
 */
public final class TwoButtonsBinding implements ViewBinding {

  public final AdacButton root;
  public final AdacButton button;

  public TwoButtonsBinding(
      AdacButton root,
      AdacButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
