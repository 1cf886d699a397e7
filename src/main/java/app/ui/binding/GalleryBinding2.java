/*
 * Holds the views of an image gallery: a FrameLayout root containing a GalleryIndicatorView, an
 * image and a RecyclerView. Each is passed into the constructor and kept unchanged, and getRoot
 * exposes the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryIndicatorView;
import androidx.viewbinding.ViewBinding;

public final class GalleryBinding2 implements ViewBinding {

  public final FrameLayout root;
  public final GalleryIndicatorView indicator;
  public final AppCompatImageView image;
  public final RecyclerView recycler;

  public GalleryBinding2(
      FrameLayout root,
      GalleryIndicatorView indicator,
      AppCompatImageView image,
      RecyclerView recycler) {
    this.root = root;
    this.indicator = indicator;
    this.image = image;
    this.recycler = recycler;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
