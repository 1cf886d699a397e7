package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;

/**
 * Binding for a text input row (element_adac_edit_text). The focus thief covers the field while it
 * is not editable; the separator is the click area over the trailing icon.
 */
public final class InputFormBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final TextInputEditText input;
  public final View focusThief;
  public final AppCompatImageView icon;
  public final View separator;
  public final TextInputLayout inputLayout;

  /**
   * Nothing here checks for null. Every view must be passed, including the two untyped ones.
   */
  public InputFormBinding(
      ConstraintLayout root,
      TextInputEditText input,
      View focusThief,
      AppCompatImageView icon,
      View separator,
      TextInputLayout inputLayout) {
    this.root = root;
    this.input = input;
    this.focusThief = focusThief;
    this.icon = icon;
    this.separator = separator;
    this.inputLayout = inputLayout;
  }

  /** Binds the row's views; throws naming the first one that is missing. */
  public static InputFormBinding bind(View view) {
    int[] ids = {ViewIds.etInputText, ViewIds.focusThief, ViewIds.ivEditTextIcon, ViewIds.ivEditTextIconClickArea, ViewIds.textInputLayout};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(view, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
      }
    }
    return new InputFormBinding((ConstraintLayout) view, (TextInputEditText) views[0], views[1],
        (AppCompatImageView) views[2], views[3], (TextInputLayout) views[4]);
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
