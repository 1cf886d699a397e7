/*
 * Pairs a trip with the segment id whose saved places a row shows.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

data class TripSavedPoisItem(val tripModel: TripModelData, val segmentId: String)
