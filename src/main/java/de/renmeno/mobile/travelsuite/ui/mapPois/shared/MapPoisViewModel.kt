package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import mapevents.MapEvent
import kotlinx.coroutines.flow.StateFlow
import app.maps.BoundingBox2
import com.google.common.base.Optional

interface MapPoisViewModel {

    val bottomSheetItems: StateFlow<MapEvent>

    val carouselItems: StateFlow<MapEvent>

    val mapMarkers: StateFlow<MapEvent>

    val selectedPoiId: String?

    fun showPoisOutsideVisibleArea()

    /**
     * Carousel keeps only POIs inside the box.
     */
    fun hideCarouselPoisOutsideVisibleBBox(bbox: BoundingBox2)

    /**
     * Absent when no tour is selected or its details failed to load.
     */
    val tourInfo: StateFlow<Optional<*>>

    fun selectPoi(selectedPoiId: String)

    fun clearSelectedPoi()

    fun isSwitchToListHintShown(): Boolean

    fun setSwitchToListHintShown()
}
