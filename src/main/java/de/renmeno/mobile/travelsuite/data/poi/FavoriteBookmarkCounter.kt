/*
 * Counts bookmarks holding a custom poi outside the edited list; for favorite-list actions it also
 * sets the shared isRemoving ref when the poi is already in that list.
 */
package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType

import io.reactivex.functions.Function

import kotlin.jvm.internal.Ref

class FavoriteBookmarkCounter(
    private val bookmarkType: PoiManager.BookmarkType,
    private val isRemoving: Ref.BooleanRef,
    private val customPoiId: String,
    private val listId: String
) : Function<List<BookmarkModelData>, Int> {
    override fun apply(it: List<BookmarkModelData>): Int {
        // The poi is being removed if it is currently bookmarked in the given favorite list
        if (bookmarkType == PoiManager.BookmarkType.FAVORITE_LIST)
            isRemoving.element = it.any { bm -> bm.bookmarkPois.any { p -> p.poiType == PoiType.CUSTOM && p.id == customPoiId && bm.refId == listId } }

        // Trip actions count every bookmark holding the poi; favorite-list actions skip listId,
        // e.g. poi in lists A and B while editing A gives 1.
        return it.count { bm -> bm.bookmarkPois.any { p ->
            p.poiType == PoiType.CUSTOM && p.id == customPoiId && (bookmarkType == PoiManager.BookmarkType.TRIP || bm.refId != listId)
        } }
    }
}
