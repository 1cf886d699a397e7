/*
 * Carries the single location name string for an add-to-trip element.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements.data

data class AddToTripItem(
    val locationName: String
)
