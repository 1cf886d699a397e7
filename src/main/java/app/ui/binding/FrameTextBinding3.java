/*
 * Holds an image and a text view together with two FrameLayouts, the outer root and an inner
 * frame, all supplied to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class FrameTextBinding3 implements ViewBinding {

  public final FrameLayout root;
  public final FrameLayout frame;
  public final AppCompatImageView image;
  public final AppCompatTextView text;

  /**
   * Root and frame share a type, so passing them in swapped order compiles without complaint.
   */
  public FrameTextBinding3(
      FrameLayout root,
      FrameLayout frame,
      AppCompatImageView image,
      AppCompatTextView text) {
    this.root = root;
    this.frame = frame;
    this.image = image;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
