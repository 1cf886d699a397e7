/*
 * Holds the recommended POIs for one trip segment, together with that segment's id.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData

import java.io.Serializable

data class TripRecommendedPoisItem(val pois: List<PoiItemData>, val segmentId: String) :
    Serializable
