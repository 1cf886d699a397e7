/*
 * Holds the views of a map screen: an AdacMapView, a PoiSearchBar and an AdacButton under a
 * CoordinatorLayout root, with a second CoordinatorLayout kept as its own field.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar;
import androidx.viewbinding.ViewBinding;

public final class MapScreenBinding2 implements ViewBinding {

  public final CoordinatorLayout root;
  public final AdacButton button;
  public final AdacMapView mapView;
  public final PoiSearchBar searchBar;
  public final CoordinatorLayout coordinator;

  /**
   * Root and coordinator share a type, so their argument order alone decides which layout getRoot
   * returns.
   */
  public MapScreenBinding2(
      CoordinatorLayout root,
      AdacButton button,
      AdacMapView mapView,
      PoiSearchBar searchBar,
      CoordinatorLayout coordinator) {
    this.root = root;
    this.button = button;
    this.mapView = mapView;
    this.searchBar = searchBar;
    this.coordinator = coordinator;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
