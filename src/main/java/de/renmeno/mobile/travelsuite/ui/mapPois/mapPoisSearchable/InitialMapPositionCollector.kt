/*
 * Reacts to a loaded trip segment by fixing where the map first opens, pausing search-request sync
 * for the segment's location name, insetting the map under the search bar and hiding the
 * search-here control.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import state.MapEvent.MapDataLoaded
import state.MapEvent
import kotlinx.coroutines.flow.FlowCollector
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.InitialMapPosition

internal class InitialMapPositionCollector(private val component: MapPoisSearchableUiComponent) : FlowCollector<MapEvent<TripSegment>> {
    override suspend fun emit(value: MapEvent<TripSegment>) {
        // Every event other than MapDataLoaded is ignored.
        if (value is MapDataLoaded) {
            val segment = value.payload as TripSegment
            // A bounding box wins when the segment has one; otherwise the map centers on the
            // segment's single location.
            component.initialMapPosition = segment.bbox?.let { InitialMapPosition.BoundingBoxArea(it) } ?: InitialMapPosition.Coordinate(segment.location.toLatLng())
            component.viewModel.disableSearchRequestSync(segment.locationName)
            // When poiSearch is null the top inset is passed as null.
            component.mapUiPlugin.setMapInsetsPx(top = component.poiSearch?.height)
            component.hideSearchHere()
        }
    }
}
