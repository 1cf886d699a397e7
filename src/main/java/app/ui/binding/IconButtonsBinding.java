/*
 * Holds a LinearLayout row of three BorderlessIconTextButtons, plus a divider and a spacer typed
 * as plain View, all stored as passed to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.BorderlessIconTextButton;
import androidx.viewbinding.ViewBinding;

public final class IconButtonsBinding implements ViewBinding {

  public final LinearLayout root;
  public final BorderlessIconTextButton first;
  public final BorderlessIconTextButton second;
  public final BorderlessIconTextButton third;
  public final View divider;
  public final View spacer;

  /**
   * The three buttons share a type, and so do the two plain views, so only argument order places
   * each in its field.
   */
  public IconButtonsBinding(
      LinearLayout root,
      BorderlessIconTextButton first,
      BorderlessIconTextButton second,
      BorderlessIconTextButton third,
      View divider,
      View spacer) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.third = third;
    this.divider = divider;
    this.spacer = spacer;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
