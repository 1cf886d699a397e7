/*
 * Binds an existing LinearLayout row holding an icon and a text view, both found by id, and
 * refuses to build a binding if either is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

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

  /** Binds a row whose root is a LinearLayout holding the icon and text views. */
  public static LinearInfoBinding bind(View rootView) {
    AppCompatImageView icon = rootView.findViewById(de.renmeno.tourset.R.id.icon);
    AppCompatTextView text = rootView.findViewById(de.renmeno.tourset.R.id.text);
    if (icon == null || text == null) {
      // The icon is tested first, so it is the one reported when both views are absent. A root
      // with neither child yields a message naming icon; a root with only the icon yields one
      // naming text.
      int id = icon == null ? de.renmeno.tourset.R.id.icon : de.renmeno.tourset.R.id.text;
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new LinearInfoBinding((LinearLayout) rootView, icon, text);
  }
}
