/*
 * Holds a ConstraintLayout root, an AdacButton and a nested DividerBinding, so the views held by
 * that nested binding are reached through it rather than as fields here.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class IncludedActionBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final DividerBinding included;
  public final AdacButton button;

  public IncludedActionBinding(
      ConstraintLayout root,
      DividerBinding included,
      AdacButton button) {
    this.root = root;
    this.included = included;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
