/*
 * Holds the parameters a main-map deeplink carries, and turns its comma-separated tour kind text
 * into tour filter options.
 */
package de.renmeno.mobile.travelsuite.ui.mainMap

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory

data class MainMapDeeplink(val query: String?,
                           val mapCategory: MapCategory,
                           val center: SerializableLatLon?,
                           val radius: Int?,
                           private val tourKind: String?,
                           val appOpenInBackground: Boolean) {

    /**
     * Splits on commas and converts each piece with fromDeeplink, dropping pieces it maps to null,
     * so "a,b" with one unrecognised kind gives a one-element list; a null tourKind gives null,
     * not an empty list.
     */
    fun getTourFilterTypes(): List<TourFilterOption>? =
        tourKind?.split(",")?.mapNotNull { TourFilterOption.fromDeeplink(it) }
}
