/*
 * List item for a location-unavailable row, carrying the LocationReason its view holder renders.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.listing.ListItem
import app.util.sameAs
import app.util.sameAsOther
import app.diff.ItemDiffCallback
import location.LocationReason

data class LocationUnavailableItem(
    val reason : LocationReason
) : ListItem {
    /**
     * Declared in the body, so data-class equals ignores it and copy resets it to false.
     */
    override var showDividers: Boolean = false

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return this.sameAsOther(other)
    }

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return this.sameAs(other)
    }
}
