/*
 * Holds the views of a screen with four images, a title, an AdacButton and a ViewPager under a
 * ConstraintLayout root. The constructor stores them as given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import de.renmeno.coreui.AdacButton;
import androidx.viewbinding.ViewBinding;

public final class ProfileScreenBinding implements ViewBinding {

  public final ConstraintLayout root;
  public final AppCompatImageView imageOne;
  public final AppCompatImageView imageTwo;
  public final AppCompatImageView imageThree;
  public final AppCompatImageView imageFour;
  public final AppCompatTextView title;
  public final AdacButton button;
  public final ViewPager pager;

  /**
   * The four image parameters share one type, so their position alone maps them to imageOne
   * through imageFour; a caller that reorders them gets no compile error.
   */
  public ProfileScreenBinding(
      ConstraintLayout root,
      AppCompatImageView imageOne,
      AppCompatImageView imageTwo,
      AppCompatImageView imageThree,
      AppCompatImageView imageFour,
      AppCompatTextView title,
      AdacButton button,
      ViewPager pager) {
    this.root = root;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.title = title;
    this.button = button;
    this.pager = pager;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
