/*
 * Holds the views of a list screen with a toolbar, a search bar, a filter bar, an error view and a
 * RecyclerView, placed under a CoordinatorLayout root. All eight views are passed to the
 * constructor and stored as given, and getRoot returns the outer CoordinatorLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.shared.ui.shared.viewElements.ErrorView;
import de.renmeno.mobile.travelsuite.ui.explore.filter.ExploreFilterBar;
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarFilterBinding implements ViewBinding {

  public final CoordinatorLayout root;
  public final CoordinatorLayout coordinator;
  public final PoiSearchBar searchBar;
  public final RecyclerView recycler;
  public final MainToolbar toolbar;
  public final ErrorView errorView;
  public final ExploreFilterBar filterBar;
  public final LinearLayoutCompat content;

  /**
   * Root and coordinator are both CoordinatorLayouts, so their order in the call decides which one
   * getRoot returns; no argument is checked for null.
   */
  public ToolbarFilterBinding(
      CoordinatorLayout root,
      CoordinatorLayout coordinator,
      PoiSearchBar searchBar,
      RecyclerView recycler,
      MainToolbar toolbar,
      ErrorView errorView,
      ExploreFilterBar filterBar,
      LinearLayoutCompat content) {
    this.root = root;
    this.coordinator = coordinator;
    this.searchBar = searchBar;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.errorView = errorView;
    this.filterBar = filterBar;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
