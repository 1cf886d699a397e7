/*
 * Holds a summary block: an outer and an inner ConstraintLayout, a LinearLayoutCompat list and
 * three text views, all passed to the constructor and kept unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SummaryBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final ConstraintLayout container;
  public final AppCompatTextView title;
  public final LinearLayoutCompat list;
  public final AppCompatTextView subtitle;
  public final AppCompatTextView caption;

  /**
   * Root and container share a type, and so do the texts, so argument order decides which view
   * ends up in each field.
   */
  public SummaryBinding(
      ConstraintLayout root,
      ConstraintLayout container,
      AppCompatTextView title,
      LinearLayoutCompat list,
      AppCompatTextView subtitle,
      AppCompatTextView caption) {
    this.root = root;
    this.container = container;
    this.title = title;
    this.list = list;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
