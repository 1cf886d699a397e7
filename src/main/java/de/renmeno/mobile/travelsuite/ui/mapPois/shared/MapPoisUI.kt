/*
 * Gives a map screen with points of interest access to its views: the map, the bottom sheet with
 * its recycler view and handle, the POI carousel, the parent activity and the base UI component.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import androidx.appcompat.widget.ContentFrameLayout
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import java.lang.ref.WeakReference

interface MapPoisUI {

    val adacMapView: AdacMapView

    val bottomSheetRecyclerView: RecyclerView

    val bottomSheetView: ContentFrameLayout

    val carouselPoisView: CarouselPoisView

    val bottomSheetHandle: BottomSheetHandle

    /**
     * The weak reference means this holder does not keep the activity alive.
     */
    val parentActivity: WeakReference<TripsAppBaseActivity<*>>

    val baseUIComponent: AbstractMapPoisUiComponent
}
