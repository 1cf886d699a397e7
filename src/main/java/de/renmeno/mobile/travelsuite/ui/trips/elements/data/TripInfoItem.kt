/*
 * Pairs a trip title with a date string that may be absent.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements.data

data class TripInfoItem(
    val title: String,
    val dateString: String?
)
