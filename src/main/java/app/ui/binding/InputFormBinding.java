package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a text input row. Divider and separator are typed as plain View, so only View
 * methods apply to them.
 */
public final class InputFormBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final TextInputEditText input;
  public final View divider;
  public final AppCompatImageView icon;
  public final View separator;
  public final TextInputLayout inputLayout;

  /**
   * Nothing here checks for null. Every view must be passed, including the two untyped ones.
   */
  public InputFormBinding(
      ConstraintLayout root,
      TextInputEditText input,
      View divider,
      AppCompatImageView icon,
      View separator,
      TextInputLayout inputLayout) {
    this.root = root;
    this.input = input;
    this.divider = divider;
    this.icon = icon;
    this.separator = separator;
    this.inputLayout = inputLayout;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
