/*
 * Holds the views of a checkbox row, all set through the constructor: a LinearLayoutCompat root, a
 * MaterialCheckBox, an inner LinearLayoutCompat and a text label.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;

public final class CheckboxRowBinding implements ViewBinding {

  public final LinearLayoutCompat root;
  public final MaterialCheckBox checkbox;
  public final LinearLayoutCompat row;
  public final AppCompatTextView label;

  /**
   * Root and row share the LinearLayoutCompat type, so swapping those two arguments still compiles
   * but binds the wrong layouts.
   */
  public CheckboxRowBinding(
      LinearLayoutCompat root,
      MaterialCheckBox checkbox,
      LinearLayoutCompat row,
      AppCompatTextView label) {
    this.root = root;
    this.checkbox = checkbox;
    this.row = row;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
