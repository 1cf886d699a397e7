/*
 * Maps a favorites toggle's Boolean: true becomes BookmarkedAdded, false becomes
 * BookmarkedRemoved, for use in Rx map.
 */
package de.renmeno.mobile.travelsuite.data.poi

import io.reactivex.functions.Function

object ListFavoriteResultMapper : Function<Boolean, PoiManager.PoiBookmarkResult> {
    override fun apply(t: Boolean): PoiManager.PoiBookmarkResult {
        return if (t) PoiManager.PoiBookmarkResult.BookmarkedAdded
        else PoiManager.PoiBookmarkResult.BookmarkedRemoved
    }
}
