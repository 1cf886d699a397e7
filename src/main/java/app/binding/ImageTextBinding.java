/*
 * Abstract data binding that exposes an image view and a title text view to subclasses and
 * observes no fields, so it passes zero to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ImageTextBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView iVImage;
  public final TextView tVTitle;

  public ImageTextBinding(Object component, View view, ImageView imageView, TextView textView) {
    super(component, view, 0);
    this.iVImage = imageView;
    this.tVTitle = textView;
  }
}
