/*
 * Sets out what a map screen with points of interest reads from its view model and asks of it. It
 * reads flows for bottom sheet items, carousel items, map markers and tour info, plus the selected
 * POI id. It asks to select or clear a POI, hide or restore carousel items by the visible bounding
 * box, and record the list-switch hint.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import state.MapEvent
import app.listing.ListItem
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import kotlinx.coroutines.flow.StateFlow
import app.maps.Bbox
import com.google.common.base.Optional

interface MapPoisViewModel {

    val bottomSheetItems: StateFlow<MapEvent<List<ListItem>>>

    val carouselItems: StateFlow<MapEvent<List<CarouselItem>>>

    val mapMarkers: StateFlow<MapEvent<MapPoisResult>>

    val selectedPoiId: String?

    fun showPoisOutsideVisibleArea()

    fun hideCarouselPoisOutsideVisibleBBox(bbox: Bbox)

    val tourInfo: StateFlow<Optional<*>>

    fun selectPoi(selectedPoiId: String)

    fun clearSelectedPoi()

    fun isSwitchToListHintShown(): Boolean

    fun setSwitchToListHintShown()
}
