/*
 * Connects the two annotated view fields of FullScreenImage to views in its layout, and clears
 * them again. The one-argument constructor looks the views up under the window's decor view.
 * unbind nulls the fields and may run only once.
 */
package de.renmeno.tourset.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;

public class FullScreenImage_ViewBinding implements Unbinder {
  private FullScreenImage target;

  @UiThread
  public FullScreenImage_ViewBinding(FullScreenImage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullScreenImage_ViewBinding(FullScreenImage target, View source) {
    this.target = target;

    // Fails with an exception that names the field if the id is missing or the view has a
    // different type.
    target.fullScreenImageView = Utils.findRequiredViewAsType(source, R.id.full_screen_user_poi_image, "field 'fullScreenImageView'", ImageView.class);
    target.fullScreenContainer = Utils.findRequiredViewAsType(source, R.id.full_screen_user_poi_container, "field 'fullScreenContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenImage target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenImageView = null;
    target.fullScreenContainer = null;
  }
}
