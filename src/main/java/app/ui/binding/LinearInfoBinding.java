package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Icon and text inside a LinearLayout. Use the root field rather than getRoot when LinearLayout
 * methods are needed.
 */
public final class LinearInfoBinding implements ViewBinding {

  public final LinearLayout root;
  public final AppCompatImageView icon;
  public final AppCompatTextView text;

  public LinearInfoBinding(
      LinearLayout root,
      AppCompatImageView icon,
      AppCompatTextView text) {
    this.root = root;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
