/*
 * Holds a card footer's views: two buttons, an image and three text views under a CardView root.
 * All are set once by the constructor and exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {

  public final CardView root;
  public final AppCompatButton buttonOne;
  public final AppCompatButton buttonTwo;
  public final AppCompatImageView image;
  public final AppCompatTextView title;
  public final AppCompatTextView subtitle;
  public final AppCompatTextView caption;

  /**
   * Button and text parameters come in same-typed runs, so argument order alone maps views to
   * buttonOne, buttonTwo, title, subtitle and caption.
   */
  public FooterBinding(
      CardView root,
      AppCompatButton buttonOne,
      AppCompatButton buttonTwo,
      AppCompatImageView image,
      AppCompatTextView title,
      AppCompatTextView subtitle,
      AppCompatTextView caption) {
    this.root = root;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
