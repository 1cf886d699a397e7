package ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import u7.h_2;

/**
 * Outline provider of a shapeable image view that takes the outline from the view's shape drawable.
 */
public final class ShapeableOutlineProvider extends ViewOutlineProvider {
  public final Rect bounds = new Rect();
  public final ShapeableImageView view;

  public ShapeableOutlineProvider(ShapeableImageView view) {
    super();
    this.view = view;
  }

  @Override
  public final void getOutline(View view, Outline outline) {
    // Leaves the outline untouched until t is set.
    if (this.view.t == null) {
      // No shape set yet.
      return;
    }
    // r is built from t only once and reused on later calls.
    if (this.view.r == null) {
      this.view.r = new h_2(this.view.t);
    }
    // The bounds rect is reused on every call and overwritten with d rounded, then used to size r.
    this.view.d.round(bounds);
    this.view.r.setBounds(bounds);
    this.view.r.getOutline(outline);
  }
}
