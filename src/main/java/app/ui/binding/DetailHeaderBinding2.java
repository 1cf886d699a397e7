/*
 * Holds the views of a detail screen with a collapsing app bar, a toolbar, a gallery, an image and
 * a list, all passed in by the caller and stored as given. getRoot returns the outer
 * ConstraintLayout, not the CoordinatorLayout that is also kept.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.travelsuite.ui.gallery.GalleryEmbedded;
import androidx.viewbinding.ViewBinding;

public final class DetailHeaderBinding2 implements ViewBinding {

  public final ConstraintLayout root;
  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final CoordinatorLayout coordinator;
  public final GalleryEmbedded gallery;
  public final AppCompatImageView image;
  public final RecyclerView recycler;
  public final MaterialToolbar toolbar;

  /**
   * No argument is checked for null, so the binding is only as complete as the views the caller
   * found; the parameter order matches the field order.
   */
  public DetailHeaderBinding2(
      ConstraintLayout root,
      AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout coordinator,
      GalleryEmbedded gallery,
      AppCompatImageView image,
      RecyclerView recycler,
      MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.gallery = gallery;
    this.image = image;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
