package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

/**
 * A single button inside a ConstraintLayout. getRoot returns the layout, not the button.
 */
public final class ActionButtonBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final AdacButton button;

  public ActionButtonBinding(ConstraintLayout root, AdacButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
