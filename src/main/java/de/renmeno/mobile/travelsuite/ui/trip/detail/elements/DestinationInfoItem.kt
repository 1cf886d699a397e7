/*
 * List entry for the destination row, carrying a trip segment and an optional country name.
 * Dividers are on by default and can be switched off. Both diff checks defer to the interface
 * defaults, and no margin is supplied for any side.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.diff.ItemDiffCallback
import app.listing.ListItem
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment

class DestinationInfoItem(
    val tripSegment: TripSegment,
    val countryName: String?,
): ListItem {

    override var showDividers: Boolean = true;

    override fun <T : ItemDiffCallback> areContentsTheSame(item: T): Boolean {
        return super.areContentsTheSame(item)
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(item: T): Boolean {
        return super.areItemsTheSame(item)
    }

    override fun marginBottom(other: ListItem?): Int? {
        return null
    }

    override fun marginEnd(other: ListItem?): Int? {
        return null
    }

    override fun marginStart(other: ListItem?): Int? {
        return null
    }

    override fun marginTop(other: ListItem?): Int? {
        return null
    }
}
