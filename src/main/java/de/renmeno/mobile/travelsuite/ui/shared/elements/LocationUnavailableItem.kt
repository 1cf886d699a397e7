/*
 * Detail-list item carrying a LocationUnavailableReason for the location hint row.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailItem
import de.renmeno.mobile.travelsuite.util.location.LocationUnavailableReason

data class LocationUnavailableItem(
    val reason: LocationUnavailableReason
) : PoiDetailItem {
    override var showDividers: Boolean = false

    /**
     * Equality and hash use only reason, so two items with different showDividers compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is LocationUnavailableItem && other.reason == reason
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }
}
