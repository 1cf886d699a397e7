/*
 * Binds an existing row of two icons and two texts under a LinearLayoutCompat. bind checks every
 * required id before building, so a binding is only created when all four views exist.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class ImageTextRowBinding implements ViewBinding {

  public final LinearLayoutCompat root;
  public final AppCompatImageView ivActionIcon;
  public final AppCompatImageView ivItemIcon;
  public final AppCompatTextView tvTitle;
  public final AppCompatTextView tvSubtitle;

  /**
   * The two icons and the two texts are same-typed pairs. Argument order alone decides which
   * view each field holds.
   */
  public ImageTextRowBinding(
      LinearLayoutCompat root,
      AppCompatImageView iconOne,
      AppCompatImageView iconTwo,
      AppCompatTextView title,
      AppCompatTextView subtitle) {
    this.root = root;
    this.ivActionIcon = iconOne;
    this.ivItemIcon = iconTwo;
    this.tvTitle = title;
    this.tvSubtitle = subtitle;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /** Binds the generic action row: start and end icons, title and subtitle. */
  public static ImageTextRowBinding bind(View rootView) {
    // The order of ids must match the constructor's parameters: index 0 becomes ivActionIcon, 1
    // ivItemIcon, 2 tvTitle and 3 tvSubtitle.
    int[] ids = {
        de.renmeno.tourset.R.id.ivActionIcon, de.renmeno.tourset.R.id.ivItemIcon,
        de.renmeno.tourset.R.id.tvTitle, de.renmeno.tourset.R.id.tvSubtitle};
    // The loop stops at the first absent id in array order. If both tvTitle and tvSubtitle are
    // gone, the message names tvTitle, since index 2 is checked before index 3.
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
    }
    return new ImageTextRowBinding((LinearLayoutCompat) rootView,
        rootView.findViewById(ids[0]), rootView.findViewById(ids[1]),
        rootView.findViewById(ids[2]), rootView.findViewById(ids[3]));
  }
}
