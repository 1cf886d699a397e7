/*
 * Bottom sheet row for one bookmark list; enabled can change after creation, and every such row
 * has the same item id.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem

import resources.R

class BottomSheetPlanItem(
    val favorites: BookmarkListItem,
    override var enabled: Boolean
) : BottomSheetItem {
    override val itemId: Int = R.id.bottom_sheet_favorite
}
