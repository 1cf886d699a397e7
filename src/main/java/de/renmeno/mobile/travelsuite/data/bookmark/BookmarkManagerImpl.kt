/*
 * Toggles a POI's bookmark in a favorite list or a trip segment and keeps custom POIs, offline
 * trip copies and bookmark status in step with those toggles. For a custom POI, each toggle first
 * asks isLastBookmarkToRemoveForPoi whether removing it would leave the POI bookmarked nowhere. In
 * that case the caller either gets LastCustomPoiBookmarkRemoval back with nothing changed, or,
 * when forced, the bookmark is removed and the custom POI deleted. Trip toggles then reload the
 * edited segment and, if it is stored offline, record its diff in the offline repository before
 * returning the result with the segment's location name.
 */
package de.renmeno.mobile.travelsuite.data.bookmark

import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDataSource
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Holds no state of its own; every result is derived from the injected repositories at
 * subscription time.
 */
class BookmarkManagerImpl(
        private val customPoiManager: CustomPoiManager,
        private val favoritesRepository: FavoritesRepository,
        private val tripsRepository: TripsRepository,
        private val offlineTripDataSource: OfflineTripDataSource,
        private val offlineTripRepository: OfflineTripRepository) : BookmarkManager {

    /**
     * The lock covers only assembling the chain; the lambdas inside flatMap run later, when the
     * returned Single is subscribed, outside the lock.
     */
    @Synchronized
    override fun addOrRemovePoiBookmarkFromList(poi: BasePoiItem,
                                                favorites: BookmarkListItem,
                                                forceCustomPoiDelete: Boolean): Single<PoiBookmarkResultType> {
        // Check if the poi to remove from the bookmark list is custom poi. Could be that it is
        // the last bookmark of the custom POI
        return if (poi.poiType == PoiType.CUSTOM) {
            // The list's refId is passed as listId, so this list is left out of the count of other
            // favorite lists holding the POI.
            isLastBookmarkToRemoveForPoi(poi.id, BookmarkType.FAVORITE_LIST, favorites.refId)
                    .flatMap { lastBookmark ->
                        when {
                            // Nothing is changed here, so the caller can ask the user and call
                            // again with forceCustomPoiDelete set to true.
                            lastBookmark && !forceCustomPoiDelete -> {
                                Single.just(PoiBookmarkResultType.LastCustomPoiBookmarkRemoval)
                            }
                            lastBookmark && forceCustomPoiDelete -> {
                                // The toggle's Boolean is ignored; after the bookmark is removed
                                // the custom POI is deleted and BookmarkedRemoved is always
                                // reported.
                                favoritesRepository.addOrRemoveFromFavorites(poi, favorites.refId)
                                        .flatMap {
                                            customPoiManager.deleteCustomPoi(poi.id)
                                                    .toSingleDefault(PoiBookmarkResultType.BookmarkedRemoved)
                                        }
                            }
                            else -> {
                                // Also reached when the POI is not yet in this list (the check
                                // then yields false), so the toggle adds it.
                                favoritesRepository.addOrRemoveFromFavorites(poi, favorites.refId)
                                        .map { isAdded ->
                                            if (isAdded) PoiBookmarkResultType.BookmarkedAdded else PoiBookmarkResultType.BookmarkedRemoved
                                        }
                            }
                        }
                    }
        } else {
            favoritesRepository.addOrRemoveFromFavorites(poi, favorites.refId)
                    .map { isAdded ->
                        if (isAdded) PoiBookmarkResultType.BookmarkedAdded else PoiBookmarkResultType.BookmarkedRemoved
                    }
        }
    }

    override fun addOrRemovePoiBookmarkFromTrip(poi: BasePoiItem,
                                                tripId: String,
                                                tripSegmentId: String,
                                                forceCustomPoiDelete: Boolean): Single<PoiBookmarkResult> {
        // Check if the poi to remove from the trip segment is custom poi. Could be that it is the last bookmark
        // of the custom POI
        val addRemovePoiAction = if (poi.poiType == PoiType.CUSTOM) {
            // The segment id is used as the list id, so only the edited segment is excluded from
            // the count of other bookmarks.
            isLastBookmarkToRemoveForPoi(poi.id, BookmarkType.TRIP, tripSegmentId)
                    .flatMap { lastBookmark ->
                        when {
                            lastBookmark && !forceCustomPoiDelete -> {
                                Single.just(PoiBookmarkResultType.LastCustomPoiBookmarkRemoval)
                            }
                            lastBookmark && forceCustomPoiDelete -> {
                                tripsRepository.addOrRemovePoiFromTripSegment(poi, tripId, tripSegmentId)
                                        .flatMap {
                                            customPoiManager.deleteCustomPoi(poi.id)
                                                    .toSingleDefault(PoiBookmarkResultType.BookmarkedRemoved)
                                        }
                            }
                            else -> {
                                tripsRepository.addOrRemovePoiFromTripSegment(poi, tripId, tripSegmentId)
                                        .map { isAdded ->
                                            if (isAdded) PoiBookmarkResultType.BookmarkedAdded else PoiBookmarkResultType.BookmarkedRemoved
                                        }
                            }
                        }
                    }

        } else {
            tripsRepository.addOrRemovePoiFromTripSegment(poi, tripId, tripSegmentId)
                    .map { isAdded ->
                        if (isAdded) PoiBookmarkResultType.BookmarkedAdded else PoiBookmarkResultType.BookmarkedRemoved
                    }
        }

        // If the trip segment is stored offline, make sure its diff is added to the
        // modified offline trip segments
        return addRemovePoiAction.flatMap {
            // The segment is reloaded after the toggle so that the diff and the returned location
            // name reflect the changed segment; the toggle result is carried along as the pair's
            // first value.
            tripsRepository.loadTripSegment(tripId, tripSegmentId)
                    .firstOrError().map { tripSegment -> Pair(it, tripSegment) }

        }.flatMap { result ->
            offlineTripDataSource.doesOfflineTripSegmentExist(tripSegmentId)
                    .firstOrError().flatMapCompletable { isTripSegmentOffline ->
                        // If it is an offline a trip segment , add segment diff to the modified segments of the trip
                        if (isTripSegmentOffline) {
                            // The diff compares the stored offline copy with the freshly loaded
                            // segment.
                            offlineTripDataSource.getSegmentById(tripSegmentId)
                                    .flatMapCompletable { offlineTripSegment ->
                                        val offlineTripSegmentDiff = offlineTripRepository.getOfflineTripSegmentDiff(offlineTripSegment, result.second)
                                        // A null diff means there is nothing to record, so the
                                        // chain completes without touching the modified segments.
                                        if (offlineTripSegmentDiff != null) {
                                            offlineTripRepository.updateModifiedSegmentsWithDiff(listOf(offlineTripSegmentDiff))
                                        } else CompletableEmpty.INSTANCE
                                    }
                        } else CompletableEmpty.INSTANCE
                    }.andThen(Single.just(PoiBookmarkResult(result.first, result.second.locationName)))
        }
    }

    /**
     * Emits only after both repositories have emitted once, then again on each later emission from
     * either; true if any favorite list or any trip contains the POI.
     */
    override fun getPoiBookmarkStatus(poiId: String, poiType: PoiType): Flowable<Boolean> {
        return Flowable.combineLatest(listOf(favoritesRepository.loadFavorites(), tripsRepository.loadTrips())) {
            // combineLatest over a list hands the lambda an untyped array, so each element is cast
            // back by position.
            val favorites = it[0] as List<BookmarkListItem>
            val trips = it[1] as List<TripModelData>
            favorites.any { it.containsPoi(poiId, poiType) } || trips.any { it.containsPoi(poiId, poiType) }
        }
    }

    /**
     * Returns true only when the POI is currently in the target list or segment and no other
     * favorite list or trip holds it. Example: a custom POI sits only in list A; with
     * FAVORITE_LIST and listId A, the flag is true and both counts are 0, so the result is true;
     * if it were also in any trip, the trip count would be 1 and the result false.
     */
    override fun isLastBookmarkToRemoveForPoi(customPoiId: String,
                                              bookmarkType: BookmarkType,
                                              listId: String): Single<Boolean> {
        // Written by whichever map lambda matches bookmarkType and read only after zip has both
        // values, so both maps have run by the time it is read.
        var isRemovingPoiFromList = false
        // firstOrError takes one snapshot of each repository stream; an empty stream makes the
        // whole Single fail instead of waiting.
        val numOfBookMarks = Singles.zip(favoritesRepository.loadFavorites().firstOrError()
                .map { data ->
                    if (bookmarkType == BookmarkType.FAVORITE_LIST) {
                        isRemovingPoiFromList = data.any { item ->
                            item.bookmarkPois.any { poi ->
                                poi.poiType == PoiType.CUSTOM && poi.id == customPoiId && item.refId == listId
                            }
                        }
                    }
                    // For FAVORITE_LIST the target list is skipped; for TRIP every favorite list
                    // holding the POI counts.
                    data.count { item ->
                        item.bookmarkPois.any { poi ->
                            (poi.poiType == PoiType.CUSTOM && poi.id == customPoiId)
                                    && (bookmarkType == BookmarkType.TRIP
                                    || item.refId != listId)
                        }
                    }
                },
                tripsRepository.loadTrips().firstOrError().map { data ->
                    if (bookmarkType == BookmarkType.TRIP) {
                        // Segments with null pois compare as null == true, which is false, so they
                        // never match.
                        isRemovingPoiFromList = data.any { item ->
                            item.tripSegments.any { segment ->
                                segment.pois?.any {
                                    (it.poiType == PoiType.CUSTOM && it.id == customPoiId) && segment.id == listId
                                } == true
                            }
                        }
                    }
                    // This counts trips that hold the custom POI. For TRIP the segment being
                    // edited is left out; other segments of its trip still count.
                    data.count { item ->
                        item.tripSegments.any { segment ->
                            segment.pois?.any {
                                (it.poiType == PoiType.CUSTOM && it.id == customPoiId)
                                        && (bookmarkType == BookmarkType.FAVORITE_LIST
                                        || segment.id != listId)
                            } == true
                        }
                    }
                })
        // Example: with TRIP, the POI is in segments S1 and S2 of one trip and S1 is being edited;
        // S2 makes the trip count 1, so the result is false and no deletion is offered.
        return numOfBookMarks.map { (first, second) -> first + second == 0 && isRemovingPoiFromList }
    }

    /**
     * Runs the favorites update, then the trips update, on the IO scheduler; each error is turned
     * into completion, so a failure in one repository neither stops the other nor reaches the
     * subscriber.
     */
    override fun updateBookmarkPoi(updatedPoi: BasePoiItem): Completable {
        return Completable.concat(listOf(
                favoritesRepository.updateBookmarkPoi(updatedPoi).onErrorComplete(),
                tripsRepository.updateBookmarkPoi(updatedPoi).onErrorComplete()
        )).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    }
}
