/*
 * Binds the header row, which has a sort switch and a label showing the formatted count. A full
 * bind sets both views. getPayload compares old and new items and names the single part that
 * changed, so the payload bind refreshes only that view. The sorting callback is attached once at
 * creation and is not re-attached on bind.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements

import app.util.ViewHelpers
import app.ui.binding.SortSwitchBinding
import de.renmeno.mobile.travelsuite.ui.sorting.BookmarksSortType
import de.renmeno.mobile.travelsuite.ui.sorting.SortType
import core.base.ui.adapter.BindingViewHolder

class MapPoiListHeaderVH(binding: SortSwitchBinding, onSortingChange: (SortType) -> Unit) : BindingViewHolder<MapPoiListHeaderItem, SortSwitchBinding>(binding) {
    companion object {
        const val PAYLOAD_NUM_OF_BOOKMARKS = "PAYLOAD_NUM_OF_BOOKMARKS"
        const val PAYLOAD_SORT_TYPE = "PAYLOAD_SORT_TYPE"
    }

    init {
        // The switch options are fixed once per holder; bind only selects which of them is active.
        binding.svSortSwitch.setOptions(BookmarksSortType.ALPHABETICAL to BookmarksSortType.DISTANCE)
        binding.svSortSwitch.setOnChange(onSortingChange)
    }

    override fun  bind(dataItem: MapPoiListHeaderItem) {
        binding.svSortSwitch.setSortType(dataItem.bookmarksSortType)
        updateNumOfPoisText(dataItem.headerType, dataItem.numOfBookmarks)
    }

    override fun bind(dataItem: MapPoiListHeaderItem, payload: String) {
        // A payload matching neither constant leaves both views unchanged.
        when {
            payload == PAYLOAD_NUM_OF_BOOKMARKS -> {
                updateNumOfPoisText(dataItem.headerType, dataItem.numOfBookmarks)
            }
            payload == PAYLOAD_SORT_TYPE -> {
                binding.svSortSwitch.setSortType(dataItem.bookmarksSortType)
            }
        }
    }

    // when both the count and the sort type change, no payload is given so the item is fully rebound
    override fun getPayload(oldItem: MapPoiListHeaderItem, newItem: MapPoiListHeaderItem): String? =
        when {
            // Example: count 3→3, same header kind, and sort alphabetical→distance gives
            // PAYLOAD_SORT_TYPE. A change of header kind alone falls into the count branch,
            // because it changes the label's format string.
            oldItem.numOfBookmarks == newItem.numOfBookmarks && oldItem.headerType == newItem.headerType && oldItem.bookmarksSortType != newItem.bookmarksSortType -> PAYLOAD_SORT_TYPE
            (oldItem.numOfBookmarks != newItem.numOfBookmarks || oldItem.headerType != newItem.headerType) && oldItem.bookmarksSortType == newItem.bookmarksSortType -> PAYLOAD_NUM_OF_BOOKMARKS
            else -> null
        }

    private fun updateNumOfPoisText(
        headerType: MapPoiListHeaderType,
        numOfBookmarks: Int,
    ) {
        // A count of zero hides the label, but its text is still set, so it is already correct
        // when the label is shown again.
        ViewHelpers.setVisible(binding.sortSwitchLabel, numOfBookmarks != 0)
        binding.sortSwitchLabel.text = context.getString(
            headerType.numberFormattingStringRes,
            numOfBookmarks,
        )
    }
}
