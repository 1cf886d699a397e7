package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * Row with two icons, a title and a subtitle inside a LinearLayoutCompat.
 */
public final class ImageTextRowBinding implements ViewBinding {

  public final LinearLayoutCompat root;
  public final AppCompatImageView iconOne;
  public final AppCompatImageView iconTwo;
  public final AppCompatTextView title;
  public final AppCompatTextView subtitle;

  /**
   * iconOne/iconTwo and title/subtitle are same-typed pairs. Argument order alone decides which
   * view each field holds.
   */
  public ImageTextRowBinding(
      LinearLayoutCompat root,
      AppCompatImageView iconOne,
      AppCompatImageView iconTwo,
      AppCompatTextView title,
      AppCompatTextView subtitle) {
    this.root = root;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
