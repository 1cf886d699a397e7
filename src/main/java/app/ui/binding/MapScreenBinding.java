/*
 * Holds twelve views of a map screen under a CoordinatorLayout root, from the map and the search
 * bar to the bottom-sheet handle and a card. Every field is set once by the constructor and never
 * changes, and there is no inflate or bind step, so the caller must locate each view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.renmeno.coreui.AdacButton;
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView;
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView;
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle;
import androidx.viewbinding.ViewBinding;

public final class MapScreenBinding implements ViewBinding {

    public final CoordinatorLayout rootView;
    public final ContentFrameLayout contentFrame;
    public final CarouselPoisView carousel;
    public final FloatingActionButton fab;
    public final FrameLayout frame;
    public final AdacMapView mapView;
    public final PoiSearchBar searchBar;
    public final RecyclerView recycler;
    public final AppCompatTextView title;
    public final BottomSheetHandle handle;
    public final AdacButton button;
    public final MaterialCardView card;

    /**
     * The twelve arguments map to the fields in declaration order. ContentFrameLayout extends
     * FrameLayout, so passing contentFrame in the frame slot still compiles. Nothing is checked
     * for null.
     */
    public MapScreenBinding(CoordinatorLayout rootView, ContentFrameLayout contentFrame, CarouselPoisView carousel, FloatingActionButton fab, FrameLayout frame, AdacMapView mapView, PoiSearchBar searchBar, RecyclerView recycler, AppCompatTextView title, BottomSheetHandle handle, AdacButton button, MaterialCardView card) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.carousel = carousel;
        this.fab = fab;
        this.frame = frame;
        this.mapView = mapView;
        this.searchBar = searchBar;
        this.recycler = recycler;
        this.title = title;
        this.handle = handle;
        this.button = button;
        this.card = card;
    }

    /**
     * Returns the coordinator. The other views are reached through the public fields.
     */
    @Override public final View getRoot() {
        return rootView;
    }
}
