/*
 * Bottom-sheet row holding a bookmark model and an enabled flag.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.tourset.R

class BottomSheetPlanItem(val favorites: BookmarkModelData, override var enabled: Boolean) : BottomSheetItem {
    /**
     * Every plan item shares this fixed id.
     */
    override val itemId: Int  = R.id.bottom_sheet_favorite
}
