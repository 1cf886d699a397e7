/*
 * Holds the views of a map-and-list screen that also carries an empty-state holder and an error
 * view, all under a ConstraintLayout root. The constructor takes thirteen views and stores each in
 * one field, with no inflation or checking. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.mobile.shared.ui.shared.viewElements.ErrorView;
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle;
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.EmptyStateHolder;
import androidx.viewbinding.ViewBinding;

public final class PoiListErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ContentFrameLayout contentFrame;
    @NonNull
    public final CarouselPoisView carousel;
    /**
     * The empty-state holder and errorView are separate fields, and both are held at the same
     * time.
     */
    @NonNull
    public final EmptyStateHolder emptyState;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AdacMapView map;
    /**
     * Separate from root, which here is a ConstraintLayout; assigned from the mapLayout argument.
     */
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final BottomSheetHandle bottomSheetHandle;

    /**
     * Matching is by position: stackContainer fills container, topAppBar fills toolbar, title
     * fills titleText and dragIndicator fills bottomSheetHandle.
     */
    public PoiListErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ContentFrameLayout contentFrame,
                                @NonNull CarouselPoisView adacCarouselPoiView,
                                @NonNull EmptyStateHolder emptyState,
                                @NonNull FloatingActionButton fab,
                                @NonNull FrameLayout stackContainer,
                                @NonNull AdacMapView map,
                                @NonNull CoordinatorLayout mapLayout,
                                @NonNull RecyclerView recyclerView,
                                @NonNull MaterialToolbar topAppBar,
                                @NonNull AppCompatTextView title, @NonNull ErrorView errorView,
                                @NonNull BottomSheetHandle dragIndicator) {
        this.root = rootView;
        this.contentFrame = contentFrame;
        this.carousel = adacCarouselPoiView;
        this.emptyState = emptyState;
        this.fab = fab;
        this.container = stackContainer;
        this.map = map;
        this.coordinator = mapLayout;
        this.recyclerView = recyclerView;
        this.toolbar = topAppBar;
        this.titleText = title;
        this.errorView = errorView;
        this.bottomSheetHandle = dragIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
