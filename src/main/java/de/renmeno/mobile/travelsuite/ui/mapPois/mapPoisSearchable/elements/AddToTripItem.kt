/*
 * List item holding a location name; dividers are shown by default.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements

import app.listing.ListItem

data class AddToTripItem(
    val locationName: String,
) : ListItem {
    override var showDividers: Boolean = true
}
