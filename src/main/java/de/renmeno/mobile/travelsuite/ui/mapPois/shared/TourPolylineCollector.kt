/*
 * Draws each emitted tour path as a polyline on the map, and clears the polyline when the emitted
 * value is absent or carries no path.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.PoiDetailTourInfo
import kotlinx.coroutines.flow.FlowCollector
import com.google.common.base.Optional

/**
 *  Collector used to update the tour polyline on the map.
 */
internal class TourPolylineCollector(private val component: AbstractMapPoisUiComponent): FlowCollector<Optional<*>> {
    override suspend fun emit(value: Optional<*>) {
        // The cast throws if a present value is not a PoiDetailTourInfo.
        val path = (value.orNull() as PoiDetailTourInfo?)?.path
        if (path != null) {
            val pathAsLatLon = path.map { it.toLatLng() }
            component.mapUiPlugin.addTourPolyline(pathAsLatLon)
        } else {
            component.mapUiPlugin.clearTourPolyline()
        }
    }
}
