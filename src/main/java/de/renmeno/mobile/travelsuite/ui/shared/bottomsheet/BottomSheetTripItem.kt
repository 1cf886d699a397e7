/*
 * Bottom sheet entry for a trip. Every instance shares one itemId, so diffing identifies items by
 * trip refId instead.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import app.diff.ItemDiffCallback
import app.resources3.ViewIds
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

open class BottomSheetTripItem(
    val trip: TripModelData,
    val bookmarkedSegmentIds: List<String>? = null,
    override var enabled: Boolean = false,
    val showTripSegments: Boolean = true,
) : BottomSheetItem {
    override val itemId = ViewIds.bottom_sheet_favorite

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        // An item of another class compares against null through the safe cast.
        return trip.refId == (other as? BottomSheetTripItem)?.trip?.refId
    }
}
