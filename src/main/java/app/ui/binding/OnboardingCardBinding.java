/*
 * Holds a card with two images, a DotSeekBar, a title and a subtitle under a CardView root. All
 * are set once by the constructor and exposed through public final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import de.renmeno.mobile.travelsuite.ui.profiling.elements.DotSeekBar;
import androidx.viewbinding.ViewBinding;

public final class OnboardingCardBinding implements ViewBinding {

  public final CardView root;
  public final AppCompatImageView imageOne;
  public final AppCompatImageView imageTwo;
  public final DotSeekBar seekBar;
  public final AppCompatTextView title;
  public final AppCompatTextView subtitle;

  /**
   * Both images and both texts come as same-typed pairs, so a swap in the call compiles but puts
   * each view in the other's field.
   */
  public OnboardingCardBinding(
      CardView root,
      AppCompatImageView imageOne,
      AppCompatImageView imageTwo,
      DotSeekBar seekBar,
      AppCompatTextView title,
      AppCompatTextView subtitle) {
    this.root = root;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.seekBar = seekBar;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
