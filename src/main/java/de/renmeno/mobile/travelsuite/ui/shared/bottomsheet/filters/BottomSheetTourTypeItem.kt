/*
 * Holds the state of the tour-type filter row: the selected filter types, the number of matching
 * tours, and whether a count is loading. getPayload compares two items and names the first
 * difference it finds, so the view holder can refresh only part of the row.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem

data class BottomSheetTourTypeItem(
    val tourTypeFilterItem: TourTypeFilterItem,
    val numOfTours: Int,
    val loading: Boolean
) : BottomSheetItem {

    /**
     * These view-state fields are marked transient, which leaves them out when the item is
     * serialized.
     */
    @Transient
    override var enabled = false
    @Transient
    override var itemId: Int? = null

    override fun equals(other: Any?): Boolean {
        return other is BottomSheetTourTypeItem
    }

    override fun hashCode(): Int {
        var result = tourTypeFilterItem.hashCode()
        result = 31 * result + numOfTours
        result = 31 * result + (if (loading) 1 else 0)
        return result
    }

    /**
     * The checks run in order. If both the selections and the count differ, it returns
     * PAYLOAD_SELECTIONS_CHANGED. It returns null when nothing compared differs.
     */
    fun getPayload(other: BottomSheetTourTypeItem): String? {
        return when {
            !tourTypeFilterItem.isContentSame(other.tourTypeFilterItem) -> PAYLOAD_SELECTIONS_CHANGED
            other.numOfTours != numOfTours -> PAYLOAD_NUM_OF_TOURS_CHANGED
            other.loading != loading -> PAYLOAD_LOADING_STATE_CHANGE
            else -> null
        }
    }

    companion object {
        const val PAYLOAD_SELECTIONS_CHANGED = "PAYLOAD_SELECTIONS_CHANGED"
        const val PAYLOAD_NUM_OF_TOURS_CHANGED = "PAYLOAD_NUM_OF_TOURS_CHANGED"
        const val PAYLOAD_LOADING_STATE_CHANGE = "PAYLOAD_LOADING_STATE_CHANGE"
    }
}
