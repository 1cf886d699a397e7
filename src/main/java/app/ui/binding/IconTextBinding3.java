/*
 * Holds an icon, a title and a subtitle under a ConstraintLayout root, all set through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class IconTextBinding3 implements ViewBinding {

  public final ConstraintLayout root;
  public final AppCompatTextView title;
  public final AppCompatTextView subtitle;
  public final AppCompatImageView icon;

  /**
   * Unlike the field order, the root comes last here, after the icon and both texts; title and
   * subtitle share a type, so their order must match too.
   */
  public IconTextBinding3(
      AppCompatImageView icon,
      AppCompatTextView title,
      AppCompatTextView subtitle,
      ConstraintLayout root) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
