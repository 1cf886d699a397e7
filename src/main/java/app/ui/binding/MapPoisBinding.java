/*
 * Holds the views of a screen that combines a map, a carousel, a search bar and a list under a
 * CoordinatorLayout root, with a toolbar, a bottom-sheet handle and a button card around them. One
 * field is itself a binding rather than a view, so its views are reached through it. All
 * references are fixed at construction, and getRoot returns the outermost coordinator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.shared.ui.shared.viewElements.LoadingView;
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView;
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;
import androidx.viewbinding.ViewBinding;

public final class MapPoisBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final ContentFrameLayout contentFrame;
    @NonNull
    public final CarouselPoisView carousel;
    @NonNull
    public final LoadingView loadingView;
    /**
     * Holds a nested binding, not a view, so its views and root come from that binding's own
     * members. It is filled from the constructor's emptyState argument.
     */
    @NonNull
    public final ElementSharedOfflineModeVhBinding bottomSheetContent;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AdacMapView map;
    /**
     * A second CoordinatorLayout, separate from root, assigned from the mapLayout argument.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final PoiSearchBar searchBar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Typed as plain View, so callers who need a specific subtype must cast it. It is assigned
     * from the statusView argument.
     */
    @NonNull
    public final View placeholder;
    @NonNull
    public final MainToolbar toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final BottomSheetHandle bottomSheetHandle;
    @NonNull
    public final AdacButton actionButton;
    @NonNull
    public final MaterialCardView cardView;

    /**
     * Takes seventeen arguments and stores each one unchanged in one field. Matching is by
     * position: stackContainer fills container, topAppBar fills toolbar, dragIndicator fills
     * bottomSheetHandle, primaryButton fills actionButton and buttonCard fills cardView.
     */
    public MapPoisBinding(@NonNull CoordinatorLayout rootView,
                           @NonNull ContentFrameLayout contentFrame,
                           @NonNull CarouselPoisView adacCarouselPoiView,
                           @NonNull LoadingView loadingView, @NonNull ElementSharedOfflineModeVhBinding emptyState,
                           @NonNull FloatingActionButton fab,
                           @NonNull FrameLayout stackContainer,
                           @NonNull AdacMapView map,
                           @NonNull CoordinatorLayout mapLayout,
                           @NonNull PoiSearchBar searchBar,
                           @NonNull RecyclerView recyclerView,
                           @NonNull View statusView,
                           @NonNull MainToolbar topAppBar,
                           @NonNull AppCompatTextView title, @NonNull BottomSheetHandle dragIndicator,
                           @NonNull AdacButton primaryButton, @NonNull MaterialCardView buttonCard) {
        this.root = rootView;
        this.contentFrame = contentFrame;
        this.carousel = adacCarouselPoiView;
        this.loadingView = loadingView;
        this.bottomSheetContent = emptyState;
        this.fab = fab;
        this.container = stackContainer;
        this.map = map;
        this.coordinator = mapLayout;
        this.searchBar = searchBar;
        this.recyclerView = recyclerView;
        this.placeholder = statusView;
        this.toolbar = topAppBar;
        this.titleText = title;
        this.bottomSheetHandle = dragIndicator;
        this.actionButton = primaryButton;
        this.cardView = buttonCard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
