/*
 * Wraps one TripModelData for list diffing; both checks use data-class equality, so items match
 * only when their wrapped data is equal.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.diff.ItemDiffCallback
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

data class TripListItem(
    val data: TripModelData,
) : ItemDiffCallback {

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other == this
    }
}
