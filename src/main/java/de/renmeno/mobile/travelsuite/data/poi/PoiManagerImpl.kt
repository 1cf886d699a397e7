/*
 * Gathers points of interest from remote, local, custom and offline-trip sources and turns them
 * into list items and detail data for the UI. Remote lookups are chosen by connectivity, POI type
 * and whether the profile weights results. List results are combined with the favorites and trips
 * streams so they are emitted again whenever either changes. Bookmark toggles, custom POI deletion
 * and the "last reference" check all read the same favorites and trips repositories, so a removal
 * decision reflects every list and trip segment at that moment. A capped geo search history is
 * also kept in the local repository.
 */
package de.renmeno.mobile.travelsuite.data.poi

import android.app.Application
import app.maps.LatLon
import shared.core.common.Resource
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.models.GeoSearchHistoryItem
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDataSource
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.util.extensions.isOnline
import de.renmeno.mobile.travelsuite.util.extensions.retrieveRandomPoisWithImagesFirst
import common.core.rx.extensions.toSingleResource
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Month

class PoiManagerImpl(
        private val app: Application,
        private val favoritesRepository: FavoritesRepository,
        private val tripsRepository: TripsRepository,
        private val offlineTripDataSource: OfflineTripDataSource,
        private val remotePoiRepository: RemotePoiRepository,
        private val localPoiRepository: LocalPoiRepository,
        private val customPoiRepository: CustomPoiRepository,
        private val profilingRepository: ProfilingRepository,
        private val userDataManager: UserDataManager,
        private val offlineTripRepository: OfflineTripRepository,
        private val moshi: Moshi
) : PoiManager {

    /**
     * Default POIs come from the remote detail endpoint when online and from the local store
     * otherwise; any other POI type is read from the custom POI repository.
     */
    override fun getPoiForId(poiId: String, poiType: PoiType) =
            if (poiType == PoiType.DEFAULT) {
                // Connectivity is checked once, when the stream is built, so a stream built
                // offline keeps reading local data after the device reconnects.
                if (app.isOnline()) {
                    remotePoiRepository.getPoiDetailForId(poiId)
                            .map { it.toPoiDetailItemData(moshi) }
                            .doOnSuccess {
                                // keeps the stored bookmark in sync with the loaded details
                                it.toPoiItemData().let { poi -> userDataManager.updateBookmarkPoi(poi) }.subscribe()
                            }.toFlowable()
                } else {
                    // The stored detail is converted to the same detail item type the remote
                    // branch yields, so callers see one result type either way.
                    localPoiRepository.getPoiDetail(poiId)
                            .map { it.toPoiDetail().toPoiDetailItemData(moshi) }
                }
            } else {
                customPoiRepository.getCustomPoiForId(poiId)
                        .map { it.toPoiDetailItemData(app) }
            }

    override fun getLargePoiPersonalGuide(
            startingLocation: StartingLocation?,
            searchLocation: LatLon
    ): Flowable<Resource<LargePoiItem?>> {
        // An empty optional becomes a Resource holding null instead of an error, so the screen can
        // simply hide the card.
        return remotePoiRepository.getPersonalGuidePoi(searchLocation).toFlowable()
                .flatMap { optionalPoi ->
                    optionalPoi.value?.let { poi ->
                        convertToLargeItemFlowable(listOf(poi.toPoiItemData(startingLocation)), null, showNearbyInfo = false, hideBlacklistedPois = false).map { Resource(it.firstOrNull()) }
                    } ?: Flowable.just<Resource<LargePoiItem?>>(Resource<LargePoiItem?>(null))
                }
    }

    override fun getLargePoiSpecialForLocation(
            location: LatLon,
            locationName: String
    ): Flowable<Resource<SpecialLargePoiItem?>> {

        return remotePoiRepository.getSpecialCityPoi(location, locationName).toFlowable()
                .flatMap { optionalPoi ->
                    optionalPoi.value?.let {
                        val poi = it.toPoiItemData()
                        // The gallery always holds exactly one image, built from the thumbnail; a
                        // missing thumbnail becomes an empty URL.
                        val gallery = GalleryItem(listOf(ImageMediaItem(poi.thumbnailUrl ?: "")), poi.id)
                        val specialPoi = SpecialLargePoiItem(poi, gallery)
                        Flowable.just(Resource(specialPoi))
                    } ?: Flowable.just(Resource<SpecialLargePoiItem?>(null))
                }
    }

    /**
     * The local helper passes null weightings by default, so the request is unweighted unless
     * useProfiling is set.
     */
    override fun getSmallPoisForLocation(startingLocation: StartingLocation?, searchLocation: LatLon, distance: Int, page: Int, productlines: List<Productline>, useProfiling: Boolean): Flowable<List<SmallPoiItem>> {
        fun getPoisForLocation(profileWeightings: Map<ProfilingCategory, Int>? = null) =
                remotePoiRepository.getPoisForLocation(searchLocation, distance, productlines, startingLocation, page, profileWeightings)
        return if (useProfiling) {
            // The profile is read on the io scheduler, and its weightings are then passed into the
            // paged location request.
            profilingRepository.getProfile()
                    .subscribeOn(Schedulers.io())
                    .flatMapPublisher { profileWeightings -> getPoisForLocation(profileWeightings) }
        } else {
            getPoisForLocation()
        }
    }

    /**
     * Works like the location variant but queries by bounding box and category filters and asks
     * for numberOfElements items instead of a page.
     */
    override fun getSmallPoisForBbox(startingLocation: StartingLocation?, bbox: BoundingBox, geocodingId: String?, numberOfElements: Int, productlines: List<Productline>, useProfiling: Boolean, categories: List<FilterItem>?): Flowable<List<SmallPoiItem>> {
        fun getPoisForBbox(profileWeightings: Map<ProfilingCategory, Int>? = null) =
                remotePoiRepository.getPoisForBbox(bbox, geocodingId, productlines, categories, startingLocation, numberOfElements, profileWeightings)
        return if (useProfiling) {
            profilingRepository.getProfile()
                    .subscribeOn(Schedulers.io())
                    .flatMapPublisher { profileWeightings -> getPoisForBbox(profileWeightings) }
        } else {
            getPoisForBbox()
        }
    }

    override fun getSmallPoisForBookmarks(startingLocation: StartingLocation?, bookmarkPois: List<BookmarkPoi>): Flowable<List<SmallPoiItem>> {
        // Only custom POIs whose refId matches a CUSTOM bookmark id are kept, so custom POIs that
        // no bookmark references are skipped.
        val customPois = customPoiRepository.loadCustomPois()
                .map { customPoiList ->
                    customPoiList
                            .filter { data ->
                                bookmarkPois.any { it.poiType == PoiType.CUSTOM && it.id == data.refId }
                            }
                            .map { data ->
                                data.toPoiDetailItemData(app.applicationContext).toPoiItemData(startingLocation)
                            }
                }
        // Default bookmarks are converted directly, with no lookup. In the merged list they come
        // first and custom POIs follow, because flatMap keeps the order of the sources.
        return Flowable.combineLatest(
                listOf(
                        Flowable.just(bookmarkPois.filter { it.poiType == PoiType.DEFAULT }.map { it.toPoiItemData(startingLocation) }),
                        customPois
                )
        ) { results ->
            @Suppress("UNCHECKED_CAST")
            results.flatMap { it as List<PoiItemData> }
        }.flatMap {
            // Each combined emission is passed through the favorites and trips combination, so the
            // small items are also emitted again when bookmarks or trips change.
            convertToSmallItemFlowable(it)
        }
    }

    override fun getLargePoisDiscoverForLocation(recommendationType: RecommendationType, startingLocation: StartingLocation?, searchLocation: LatLon, distance: Int, productlines: List<Productline>, visibleCategories: List<FilterItem>?, months: Set<Month>?): Flowable<List<LargePoiItem>> {
        // No bounding box or geocoding id is passed, and distance is sent in the numberOfElements
        // slot of the shared helper.
        return getLargePoisDiscover(recommendationType, startingLocation, searchLocation, null, null, distance, productlines, visibleCategories, months)
    }

    override fun getLargePoisDiscoverForBbox(recommendationType: RecommendationType, startingLocation: StartingLocation?, bbox: BoundingBox, geocodingId: String?, numberOfElements: Int, productlines: List<Productline>, visibleCategories: List<FilterItem>?, months: Set<Month>?): Flowable<List<LargePoiItem>> {
        // No location is passed, so the remote discover request is driven by the bounding box and
        // geocoding id.
        return getLargePoisDiscover(recommendationType, startingLocation, null, bbox, geocodingId, numberOfElements, productlines, visibleCategories, months)
    }

    private fun getLargePoisDiscover(
            type: RecommendationType, startingLocation: StartingLocation?, location: LatLon?, bbox: BoundingBox?, geocodingId: String?,
            numberOfElements: Int, productlines: List<Productline>?, visibleCategories: List<FilterItem>?,
            months: Set<Month>?
    ): Flowable<List<LargePoiItem>> {
        // Discover requests always use the stored profile; unlike the small-item methods, there is
        // no switch to skip profiling here.
        return profilingRepository.getProfile()
                .subscribeOn(Schedulers.io())
                .flatMapPublisher { profile ->
                    remotePoiRepository.getPoisDiscover(type, location, bbox, geocodingId, productlines, visibleCategories, months, profile, startingLocation, numberOfElements)
                            .flatMap { pois: List<PoiItemData> ->
                                convertToLargeItemFlowable(pois, null)
                            }
                }
    }

    override fun getLargePoisDiscoverFallback(numberOfElements: Int): Flowable<List<LargePoiItem>> {
        return remotePoiRepository.getPoisDiscoverFallback()
                .toFlowable()
                .flatMap { result ->
                    val data = result.map { it.toPoiItemData(null) }
                    // numberOfElements limits how many fallback POIs are picked; the order of the
                    // picks comes from retrieveRandomPoisWithImagesFirst.
                    val pathPois = data.retrieveRandomPoisWithImagesFirst(numberOfElements)
                    convertToLargeItemFlowable(pathPois, null)
                }
    }

    override fun getSmallPoisFallback(numberOfElements: Int): Flowable<List<SmallPoiItem>> {
        return remotePoiRepository.getPoisDiscoverFallback()
                .toFlowable()
                .flatMap { result ->
                    val data = result.map { it.toPoiItemData(null) }
                    // Same picking as the large fallback, but the result is turned into small
                    // items.
                    val pathPois = data.retrieveRandomPoisWithImagesFirst(numberOfElements)
                    convertToSmallItemFlowable(pathPois)
                }
    }

    override fun getSmallPoisForOfflineTripSegment(tripSegment: TripSegment, productlines: List<Productline>, mapBounds: BoundingBox?, categories: List<FilterItem>?): Flowable<List<SmallPoiItem>> {
        // The stored segment is read once; toPoiItemsFlowable gets the category, map bounds and
        // productline filters.
        return offlineTripDataSource.getOfflineTripSegment(tripSegment.id)
                .toFlowable()
                .flatMap {
                    it.toPoiItemsFlowable(tripSegment, categories, mapBounds, productlines)
                }
                .flatMap {
                    convertToSmallItemFlowable(it)
                }
    }

    /**
     * The list content is processed together with favorites, trips and, optionally, the blacklist.
     * distinctUntilChanged prevents the Flowable from emitting the same list twice in a row after data has been refreshed.
     */
    override fun convertToLargeItemFlowable(
            pois: List<PoiItemData>,
            topics: Map<ProfilingCategory, Int>?,
            showChildIcon: Boolean,
            showNearbyInfo: Boolean,
            hideBlacklistedPois: Boolean
    ): Flowable<List<LargePoiItem>> {
        // Favorites and trips are always combined so that a change in either makes the list emit
        // again; their values are not read when building items.
        val list: MutableList<Flowable<*>> = mutableListOf(
                favoritesRepository.loadFavorites(),
                tripsRepository.loadTrips())
        if (hideBlacklistedPois) {
            // The blacklist stream is added third only when requested, so it is the only possible
            // value at index 2.
            list.add(localPoiRepository.getPoisBlackList())
        }
        val mergedSubscription = Flowable.combineLatest(
                list
        ) { it }
        return mergedSubscription.map { results ->
            @Suppress("UNCHECKED_CAST")
            val blacklist = results.getOrNull(2) as? List<String> ?: emptyList()
            pois.filterNot { blacklist.contains(it.id) }
                    .map { LargePoiItem(it, topics, showChildIcon, showNearbyInfo) }
        }
                .distinctUntilChanged()
    }

    override fun convertToSmallItemFlowable(pois: List<PoiItemData>): Flowable<List<SmallPoiItem>> {
        // Favorites and trips only act as triggers here; every emission rebuilds the same items
        // from pois, and nothing removes repeated lists.
        val mergedSubscription = Flowable.combineLatest(
                listOf(favoritesRepository.loadFavorites(),
                        tripsRepository.loadTrips())
        ) {
            it
        }
        return mergedSubscription.map {
            pois.map { poi ->
                SmallPoiItem(poi)
            }
        }
    }

    /**
     * The lock covers only building the Single; the repository calls run later, when the returned
     * Single is subscribed.
     */
    @Synchronized
    override fun addOrRemovePoiBookmarkFromList(
            poi: PoiItemData,
            favorites: BookmarkModelData,
            askToDeleteFromItineraries: Boolean
    ): Single<PoiBookmarkResult> {
        val isCustomPoi = poi.poiType == PoiType.CUSTOM
        return if (isCustomPoi) {
            // For custom POIs, first check whether this favorite list is the POI's only remaining
            // reference.
            isLastBookmarkToRemoveForPoi(poi.id, PoiManager.BookmarkType.FAVORITE_LIST, favorites.refId)
                    .flatMap {
                        when {
                            // When the caller wants to confirm, the POI is returned only if this
                            // is its last reference, so the UI knows deleting it from itineraries
                            // is relevant; null means it is still used elsewhere.
                            askToDeleteFromItineraries && it ->
                                Single.just(PoiBookmarkResult.SelectedFavoriteList(poi))
                            askToDeleteFromItineraries && !it ->
                                Single.just(PoiBookmarkResult.SelectedFavoriteList(null))
                            else ->
                                favoritesRepository.addOrRemoveFromFavorites(poi, favorites.refId).map { PoiBookmarkResult.BookmarkRemoved }
                        }
                    }
        } else {
            // Default POIs are toggled right away; any toggle result, add or remove, is reported
            // as BookmarkRemoved.
            favoritesRepository.addOrRemoveFromFavorites(poi, favorites.refId).map { PoiBookmarkResult.BookmarkRemoved }
        }

    }

    override fun addOrRemovePoiBookmarkFromTrip(
            poi: PoiItemData,
            trip: TripModelData,
            selectedTripSegment: TripSegment,
            askToDeleteFromItineraries: Boolean
    ): Single<PoiBookmarkResult> {
        val isCustomPoi = poi.poiType == PoiType.CUSTOM
        val poiResult = if (isCustomPoi) {
            // Same decision as for favorite lists, scoped to the given trip segment.
            isLastBookmarkToRemoveForPoi(poi.id, PoiManager.BookmarkType.TRIP, selectedTripSegment.id)
                    .flatMap { isLastBookmark ->
                        when {
                            // A last reference returns the trip, the segment and the POI so the
                            // caller can ask before removing it; otherwise the POI slot is null.
                            askToDeleteFromItineraries && isLastBookmark ->
                                Single.just(PoiBookmarkResult.SelectedTrip(trip, selectedTripSegment, poi))
                            askToDeleteFromItineraries && !isLastBookmark ->
                                Single.just(PoiBookmarkResult.SelectedTrip(trip, selectedTripSegment, null))
                            else ->
                                tripsRepository.addOrRemovePoiFromTripSegment(poi, trip.refId, selectedTripSegment)
                                        .map { PoiBookmarkResult.BookmarkRemoved }
                        }
                    }
        } else {
            // Default POIs skip the reference check and are toggled in the segment immediately.
            tripsRepository.addOrRemovePoiFromTripSegment(poi, trip.refId, selectedTripSegment)
                    .map { PoiBookmarkResult.BookmarkRemoved }
        }
        // Both branches already give a Single of PoiBookmarkResult, and this step passes the
        // result through unchanged.
        return poiResult
                .flatMap { result -> Single.just(result) }
    }

    override fun deleteCustomPoi(customPoiId: String): Completable {
        // Only the first favorites snapshot is used; each list holding the custom POI is rewritten
        // without it and saved, one at a time.
        val deleteFromFavorites = favoritesRepository.loadFavorites()
                .firstOrError()
                .flatMapCompletable { dataList ->
                    Completable.concat(
                            dataList
                                    .filter { data ->
                                        data.bookmarkPois.any { it.poiType == PoiType.CUSTOM && it.id == customPoiId }
                                    }
                                    .map { data ->
                                        data.bookmarkPois = data.bookmarkPois.filterNot { it.poiType == PoiType.CUSTOM && it.id == customPoiId }
                                        // The update result is ignored, so only completion or an
                                        // error passes on to the concatenated Completable.
                                        favoritesRepository.updateFavorite(data).ignoreElement()
                                    })

                }

        // Trips are handled the same way: only trips with a segment holding the custom POI are
        // changed.
        val deleteFromTrips = tripsRepository.loadTrips()
                .firstOrError()
                .flatMapCompletable { tripList ->
                    Completable.concat(
                            tripList
                                    .filter { data ->
                                        data.tripSegments.any { segment -> segment.pois?.any { poi -> poi.poiType == PoiType.CUSTOM && poi.id == customPoiId } == true }
                                    }
                                    .map { data ->
                                        data.tripSegments = data.tripSegments.apply {
                                            // Segments are changed in place and the same list is
                                            // assigned back, so the trip object passed to
                                            // updateTrip already has the POI removed.
                                            forEach { segment ->
                                                segment.pois = segment.pois?.filterNot { it.poiType == PoiType.CUSTOM && it.id == customPoiId }
                                            }
                                        }
                                        tripsRepository.updateTrip(data).ignoreElement()
                                    }
                    )
                }

        // concat runs the steps in order: favorites, then trips, then the custom POI record. An
        // error in an earlier step stops the later ones, so the record is deleted only after all
        // references are gone.
        return Completable.concat(
                listOf(
                        deleteFromFavorites, deleteFromTrips, customPoiRepository.deleteCustomPoi(customPoiId)
                )
        )

    }

    override fun addPoiToSuggestionBlackList(poiId: String) {
        // Ids added here are the ones removed from large lists when hideBlacklistedPois is set.
        localPoiRepository.addPoiToBlackList(poiId)
    }

    override fun addGeoToSearchHistory(newGeoSearchItem: GeoSearchHistoryItem) {
        // The history is read and written synchronously on the calling thread.
        val currentItems = localPoiRepository.getGeoSearchHistory().toMutableList()
        // Entries match by feature id, so searching the same place again moves it to the front
        // instead of adding a duplicate.
        val existingItem = currentItems.find { it.feature.id == newGeoSearchItem.feature.id }
        if (existingItem != null) {
            currentItems.remove(existingItem)
        } else if (currentItems.size == 6) {
            currentItems.minBy { it.searchTime }?.let { currentItems.remove(it) }
        }
        // The newest search is always put at index 0 before saving.
        currentItems.add(0, newGeoSearchItem)
        localPoiRepository.saveGeoSearchHistory(currentItems)
    }

    override fun getGeoSearchHistory(searchTypes: List<FeatureType>): Single<List<GeoSearchHistoryItem>> {
        // The history is read each time the Single is subscribed, not when it is created, so it
        // reflects the latest saved list.
        return Single.create<List<GeoSearchHistoryItem>> { emitter ->
            val history = localPoiRepository.getGeoSearchHistory().filter { it.feature.type in searchTypes }.sortedByDescending { it.searchTime }
            emitter.onSuccess(history)
        }
    }

    override fun getAdacRecommendedPoisForTripSegment(tripSegment: TripSegment): Single<List<PoiItemData>> {
        // The offline trip data is tried first, and its recommended ids are resolved against the
        // local POI store.
        return offlineTripRepository.getOfflineTripSegment(tripSegment.id)
                .flatMap { segment ->
                    localPoiRepository.getPoiDetailByIds(segment.adacRecommendedPois).toSingleResource()
                            .map { it.toPoiItemDataList() }
                }
                .onErrorResumeNext { remotePoiRepository.getAdacRecommendedPoisForTripSegment(tripSegment) }
    }

    override fun getTourDetails(poiId: String): Single<Resource<PoiDetailTourInfo>> {
        // Only the first emission of the detail stream is used, and the Single fails if that
        // stream completes without emitting.
        return getPoiForId(poiId).firstOrError()
                .map {
                    Resource(it.tourInfo)
                }
    }

    /**
     * Returns true only if the POI is in the given list or trip segment, and no other favorite list
     * or trip segment references it. Matching uses the id alone, not the POI type.
     */
    override fun isLastBookmarkToRemoveForPoi(customPoiId: String, bookmarkType: PoiManager.BookmarkType, listId: String): Single<Boolean> {
        // Only one of the two maps below writes this flag, the one matching bookmarkType; the
        // other leaves it false. It is read only in the zip function, after both maps have run.
        var removing = false
        val numOfFavoritesSingle = favoritesRepository.loadFavorites().firstOrError()
                .map { favoriteLists ->
                    if (bookmarkType == PoiManager.BookmarkType.FAVORITE_LIST) {
                        // The flag records whether the POI is actually in the list being edited;
                        // if it is not, the result is false even with zero other references.
                        removing = favoriteLists.any { list -> list.refId == listId && list.bookmarkPois.any { it.id == customPoiId } }
                    }
                    // Counts other favorite lists that hold the POI; the edited list is excluded
                    // only when a favorite list is being edited.
                    favoriteLists.count { list ->
                        list.bookmarkPois.any { it.id == customPoiId } && (bookmarkType != PoiManager.BookmarkType.FAVORITE_LIST || list.refId != listId)
                    }
                }

        // Trips are counted in the same way, with only the edited segment excluded, so another
        // segment of the same trip still counts as a reference.
        val numOfTripsSingle = tripsRepository.loadTrips().firstOrError()
                .map { trips ->
                    if (bookmarkType == PoiManager.BookmarkType.TRIP) {
                        removing = trips.any { trip ->
                            trip.tripSegments.any { segment -> segment.id == listId && segment.pois?.any { it.id == customPoiId } == true }
                        }
                    }
                    // Example: the POI is only in segment S of trip T and S is being edited. Trips
                    // counts 0, favorites counts 0 and removing is true, so the result is true.
                    trips.count { trip ->
                        trip.tripSegments.any { segment -> (bookmarkType != PoiManager.BookmarkType.TRIP || segment.id != listId) &&
                                segment.pois?.any { it.id == customPoiId } == true }
                    }
                }

        // zip waits for both snapshots; any other reference in favorites or trips makes the result
        // false.
        return Single.zip(numOfFavoritesSingle, numOfTripsSingle) { favorites, trips ->
            favorites == 0 && trips == 0 && removing

        }
    }
}
