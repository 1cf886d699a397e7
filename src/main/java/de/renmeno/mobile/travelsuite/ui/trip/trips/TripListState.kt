/*
 * Groups trips into upcoming, previous and undated lists, with derived flags for whether any of
 * them have entries.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

data class TripListState(
    val upcoming: List<TripModelData> = emptyList(),
    val previous: List<TripModelData> = emptyList(),
    val withoutDate: List<TripModelData> = emptyList(),
) {
    /**
     * Undated trips count as upcoming, so a state holding only undated trips still gives true.
     */
    val hasUpcoming: Boolean get() = upcoming.isNotEmpty() || withoutDate.isNotEmpty()
    val isNotEmpty: Boolean get() = hasUpcoming || previous.isNotEmpty()
}
