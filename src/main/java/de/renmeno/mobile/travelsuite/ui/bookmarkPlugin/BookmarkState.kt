/*
 * States a bookmark screen can be in: a bookmark result for one POI item, a new list of bottom
 * sheet rows to show, a generic error, or confirmation that a custom POI was removed.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

import de.renmeno.mobile.travelsuite.data.bookmark.PoiBookmarkResultType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem

sealed class BookmarkState {
    data class BookmarkHasResult(val poiItem: BasePoiItem, val bookmarkResult: PoiBookmarkResultType): BookmarkState()
    data class UpdateBookmarkData(val data: List<BottomSheetItem>): BookmarkState()
    object Error : BookmarkState()
    object CustomPoiRemoved : BookmarkState()
}
