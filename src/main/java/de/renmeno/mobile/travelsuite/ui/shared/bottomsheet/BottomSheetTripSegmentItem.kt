/*
 * Wraps a trip segment for the nested list's diffing: two items count as the same when their
 * segment ids match, and their contents count as the same when the items are equal.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import app.diff.ItemDiffCallback

class BottomSheetTripSegmentItem(
    val tripSegment: TripSegment,
    var selected: Boolean
) : ItemDiffCallback {
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return tripSegment.id == (other as? BottomSheetTripSegmentItem)?.tripSegment?.id
    }

    /**
     * The class does not override equals, so this is reference identity: two separate instances
     * with equal fields count as changed.
     */
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }
}
