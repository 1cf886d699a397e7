/*
 * Declares the operations for adding or removing point-of-interest bookmarks in trips and
 * favorites lists, querying bookmark status and updating a bookmarked point. Each result is an
 * RxJava type, so the work only runs when subscribed.
 */
package de.renmeno.mobile.travelsuite.data.bookmark

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface BookmarkManager {
    /**
     * Unlike the list variant, the result also carries a destination title.
     */
    fun addOrRemovePoiBookmarkFromTrip(
        poi: BasePoiItem,
        tripId: String,
        tripSegmentId: String,
        forceCustomPoiDelete: Boolean = false
    ): Single<PoiBookmarkResult>

    /**
     * Reports only the result type, with no destination title.
     */
    fun addOrRemovePoiBookmarkFromList(
        poi: BasePoiItem,
        favorites: BookmarkListItem,
        forceCustomPoiDelete: Boolean = false
    ): Single<PoiBookmarkResultType>

    /**
     * listId is read as a trip segment or favorites-list id depending on bookmarkType.
     */
    fun isLastBookmarkToRemoveForPoi(customPoiId: String, bookmarkType: BookmarkType, listId: String): Single<Boolean>

    /**
     * A Flowable can emit more than one status for the same point.
     */
    fun getPoiBookmarkStatus(
        poiId: String,
        poiType: PoiType
    ): Flowable<Boolean>

    /**
     * Completes without a value.
     */
    fun updateBookmarkPoi(
        updatedPoi: BasePoiItem
    ): Completable
}
