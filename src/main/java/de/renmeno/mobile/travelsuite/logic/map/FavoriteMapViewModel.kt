/*
 * Drives a map screen that shows the bookmarked pois of either one favorite list or one trip
 * segment, publishing them to a poi list and to map markers through two LiveData streams. A load
 * call records which list or trip is open and reloads it from its repository to get current
 * bookmarks. It then asks PoiManager for poi items relative to a starting location and publishes
 * them to both streams. Removal is staged: removePoiFromScreen queues and hides a poi,
 * returnRemovedPoiToScreen undoes the newest entry, and addOrRemovePoiBookmarkFromList later
 * commits the oldest entry against whichever container was loaded. Lifecycle callbacks release
 * location updates on pause and refresh distances on resume, while tour details are fetched per
 * poi and cached on the marker item.
 */
package de.renmeno.mobile.travelsuite.logic.map

import android.app.Application
import android.content.res.Resources

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import base.core.rx.extensions.subscribeSingle

import shared.core.common.Resource

import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.poi.models.CategoryProductline
import de.renmeno.mobile.travelsuite.data.poi.models.PoiCategory
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.main.SearchQueryResult
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.NewCustomPoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocationType
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.logger.logd

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Implementing LifecycleObserver lets onPause and updateUserLocation run automatically once the
 * instance is registered with a lifecycle owner; bind comes from BaseDisposableParent and is used
 * for the repository and location subscriptions.
 */
class FavoriteMapViewModel(
    app: Application,
    private val poiManager: PoiManager,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val locationManager: LocationManager
) :
    AndroidViewModel(app),
    BaseDisposableParent,
    LifecycleObserver {

    /**
     * Set only by the favorite-list overload of loadBookmarkedPois. While it is non-null,
     * committing a pending removal edits this list rather than the trip.
     */
    private var favoriteList: BookmarkModelData? = null

    /**
     * Set together with tripSegment by the trip overload; the commit path in
     * addOrRemovePoiBookmarkFromList force-unwraps both whenever favoriteList is null.
     */
    private var trip: TripModelData? = null
    private var tripSegment: TripSegment? = null

    override var disposables = CompositeDisposable()

    /**
     * Holds the running poi lookup so loadPoiInfo can dispose it before starting a new one, which
     * stops an older response from overwriting newer results.
     */
    private var smallPoiFlow: Disposable? = null

    // internal data for current POI list
    private val displayItemsMutable = MutableLiveData<FailableData<List<BasePoiListItem>>>()
    val displayItems: LiveData<FailableData<List<BasePoiListItem>>> = displayItemsMutable
    /**
     * Becomes true after the first successful lookup in loadPoiInfo and is never reset.
     */
    private var initialDataLoaded = false

    // data that is sent to map
    private val foundPoisMutable = MutableLiveData<SearchQueryResult>()
    /**
     * Map markers; every change (loading, staged removal, undo, location update, loading flag)
     * publishes a whole new SearchQueryResult rather than editing the current one.
     */
    val foundPois: LiveData<SearchQueryResult> = foundPoisMutable

    /**
     * Bookmarks from the latest repository reload of the open list or segment; loadPoiInfo uses
     * them to request items and again to filter the results it gets back.
     */
    var bookmarks: List<BookmarkPoi> = emptyList()

    // Tour detail data container and disposable instance
    private var tourDetailDisposable: Disposable? = null
    private val tourInfoMutable = MutableLiveData<Resource<PoiDetailTourInfo?>>()
    /**
     * Holds Resource(null) while no tour is shown and while a tour request is in flight.
     */
    val tourInfo = tourInfoMutable as LiveData<Resource<PoiDetailTourInfo?>>

    /*
        Pending PoI data
     */

    data class PendToRemovePoi(
        val smallPoiItemPos: Int,
        val smallPoiItem: SmallPoiItem,
        val carouselPoiItemPos: Int,
        val carouselPoiItem: CarouselPoiItem
    )

    /**
     * Staged removals in the order they were made: commits take from the front, undo takes from
     * the back. Stored positions are those at hide time, so undo restores them correctly in
     * reverse order. Example: list A,B,C,D; hiding B stores 1 and leaves A,C,D; hiding D stores 2
     * and leaves A,C; undo inserts D at 2 giving A,C,D, then B at 1 giving A,B,C,D.
     */
    val pendToRemovePois: MutableList<PendToRemovePoi> = mutableListOf()

    /**
     * Takes the oldest pending poi off the pending list and toggles its bookmark,
     * either in the current favorite list or, if there is none, in the current trip segment.
     * Fails with a [Resources.NotFoundException] if nothing is pending.
     */
    @Synchronized
    fun addOrRemovePoiBookmarkFromList(): Single<PoiManager.PoiBookmarkResult> {
        // An empty queue yields an error Single instead of throwing, so callers see it in their
        // error handler. The method lock covers this check and the dequeue below.
        return if (pendToRemovePois.isEmpty()) {
            Single.error(Resources.NotFoundException("No pending poi found"))
        } else {
            pendToRemovePois.first().let { pendPoiToRemove ->
                logd("pendToRemovePoi pop : " + pendToRemovePois.first().smallPoiItem.poiData.name)
                // The entry leaves the queue before the manager call, so it is not put back even
                // if the returned Single fails.
                pendToRemovePois.removeAt(0)
                // The favorite list takes precedence: if this instance loaded both a list and a
                // trip, only the list is edited.
                favoriteList?.let { bookmarkList ->
                    poiManager.addOrRemovePoiBookmarkFromList(
                        poiData = pendPoiToRemove.smallPoiItem.poiData,
                        bookmarkList = bookmarkList,
                        true
                    )
                } ?: let {
                    // Reached only when no favorite list was loaded.
                    poiManager.addOrRemovePoiBookmarkFromTrip(
                        poiData = pendPoiToRemove.smallPoiItem.poiData,
                        trip = trip!!,
                        tripSegment = tripSegment!!,
                        true
                    )
                }
            }
        }
    }

    /**
     * Marks a poi as pending removal and hides it from the poi list and the map.
     */
    fun removePoiFromScreen(smallPoiItem: SmallPoiItem, adapterPos: Int) {
        // A poi is queued only if a marker with the same id exists. Otherwise both outputs are
        // still republished, but nothing new is filtered out, so the row stays visible.
        foundPois.value?.pois?.firstOrNull {
            it.poiData.id == smallPoiItem.poiData.id
        }?.let { removePoi ->
            pendToRemovePois.add(
                PendToRemovePoi(
                    adapterPos,
                    smallPoiItem,
                    foundPois.value?.pois?.indexOf(removePoi) ?: -1,
                    removePoi
                )
            )
            logd("pendToRemovePoi push: " + pendToRemovePois.last().smallPoiItem.poiData.name)
        }

        // set displayItemMutable in order to update the poi list with actual poi dataset
        displayItems.value?.data?.let { poiList ->
            displayItemsMutable.value =
                FailableData(poiList.removePendings(pendToRemovePois))
        }

        // set foundPoisMutable to update the list of markers on the map with actual poi dataset
        foundPois.value?.pois?.let { poiList ->
            foundPoisMutable.value =
                foundPois.value?.copy(
                    pois = poiList.removeCarouselPendings(pendToRemovePois)
                )
        }
    }

    /**
     * Puts the most recently removed poi back at its former positions in the poi list and on the map.
     *
     * @return the list position the removed poi was returned to, or -1 if no poi was pending.
     */
    fun returnRemovedPoiToScreen(): Int {
        logd("pendToRemovePoi return : " + pendToRemovePois.size)

        // Undo pops the newest entry; the remaining queue is filtered out again before the popped
        // item is reinserted.
        pendToRemovePois.lastOrNull()?.let { removedPendPoi ->
            pendToRemovePois.removeAt(pendToRemovePois.size - 1)

            // set displayItemMutable in order to update the poi list with actual poi dataset
            val displayItemsMutableList = displayItems.value
                ?.data
                ?.let { it.removePendings(pendToRemovePois) }
                ?.toMutableList()
                ?.apply {
                    // Reinserts at the list position recorded when the item was hidden; see the
                    // example on pendToRemovePois.
                    add(removedPendPoi.smallPoiItemPos, removedPendPoi.smallPoiItem)
                }

            displayItemsMutable.value = FailableData(displayItemsMutableList!!)

            // set foundPoisMutable in order to update the map with actual poi dataset
            foundPois.value?.pois?.let { poiList ->
                foundPoisMutable.value =
                    foundPois.value?.copy(
                        pois = poiList.removeCarouselPendings(pendToRemovePois)
                            .toMutableList()
                            .apply {
                                // Markers are restored the same way, at the index the marker had
                                // in the marker list when it was hidden.
                                add(removedPendPoi.carouselPoiItemPos, removedPendPoi.carouselPoiItem)
                            }
                    )
            }

            // The caller gets back the list position where the item reappeared.
            return removedPendPoi.smallPoiItemPos
        }
        // Returned only when the queue is empty.
        return -1
    }

    /**
     * Filters a given list of [CarouselPoiItem] to remove elements stored in the [PendToRemovePoi] list.
     */
    fun List<CarouselPoiItem>.removeCarouselPendings(
        pendToRemovePois: List<PendToRemovePoi>
    ): List<CarouselPoiItem> {

        // Matching is by poi id, so every marker whose id equals that of any pending item is
        // dropped, not only the one stored in the entry.
        return this.mapNotNull {
            if (pendToRemovePois.none { deletePending -> deletePending.smallPoiItem.poiData.id == it.poiData.id }) {
                it
            } else {
                null // return null meaning this poi is deleted -> will be filtered out by mapNotNull
            }
        }
    }

    /**
     * Filters a given list of [BasePoiListItem] to remove elements stored in the [PendToRemovePoi] list.
     */
    fun List<BasePoiListItem>.removePendings(
        pendToRemovePois: List<PendToRemovePoi>
    ): List<BasePoiListItem> {

        return this.mapNotNull {
            // Rows that are not SmallPoiItem, such as LoadingItem or NewCustomPoiListItem, compare
            // with a null id. They survive filtering unless a pending poi's own id is null.
            val toCheckId = (it as? SmallPoiItem)?.poiData?.id
            if (pendToRemovePois.none { deletePending -> toCheckId == deletePending.smallPoiItem.poiData.id }) {
                it
            } else {
                null // return null meaning this poi is deleted -> will be filtered out by mapNotNull
            }
        }
    }

    /*
     Business Logic methods
     */

    fun isLastBookmarkToRemoveForPoi(
        customPoiId: String,
        bookmarkType: PoiManager.BookmarkType,
        listId: String
    ): Single<Boolean> = poiManager.isLastBookmarkToRemoveForPoi(customPoiId, bookmarkType, listId)

    /**
     * Shows a single LoadingItem at once, then reloads all favorites and finds the open list by
     * refId, so bookmarks come from the repository copy rather than from the passed object.
     */
    fun loadBookmarkedPois(favorite: BookmarkModelData) {
        this.favoriteList = favorite
        displayItemsMutable.value = FailableData(listOf(LoadingItem()))

        bind(favoritesRepository.loadFavorites(),
            onSuccess = { listData ->
                val result = listData.firstOrNull { it.refId == favorite.refId }

                if (result != null) {
                    bookmarks = result.bookmarkPois
                    loadPoiInfo()
                } else {
                    // Syncing might have deleted the shown list on another device.
                    logd("opened bookmark list was deleted on other device")
                    // If the list is gone from the repository, the screen receives a
                    // SYNCED_DELETION error and bookmarks keep their previous value.
                    displayItemsMutable.value =
                        FailableData(InternalException(ExceptionCause.SYNCED_DELETION))
                }
            },
            onError = {
                displayItemsMutable.value = FailableData(it.toInternalException())
            }
        )
    }

    /**
     * Same flow as the favorite overload, except that the segment is also looked up by id inside
     * the reloaded trip. A missing segment gives an empty bookmark list, not an error.
     * favoriteList is not cleared here.
     */
    fun loadBookmarkedPois(trip: TripModelData, selectedTripSegment: TripSegment) {
        this.trip = trip
        this.tripSegment = selectedTripSegment

        displayItemsMutable.value = FailableData(listOf(LoadingItem()))
        bind(tripsRepository.loadTrips(),
            onSuccess = { listData ->
                val result = listData.firstOrNull { it.refId == trip.refId }

                if (result != null) {
                    val currentTripSegment = result.tripSegments.firstOrNull {
                        it.id == selectedTripSegment.id
                    }

                    bookmarks = currentTripSegment?.pois ?: emptyList()

                    // Both candidate locations are passed along, and StartingLocation picks the
                    // preferred type from the segment location and the last known user location.
                    val startingLocation = StartingLocation(
                        StartingLocation.determinePreferredStartingLocationType(
                            currentTripSegment?.location?.toLatLon(),
                            locationManager.lastKnownLocation
                        ),
                        currentLocation = locationManager.lastKnownLocation,
                        segmentLocation = currentTripSegment?.location?.toLatLon(),
                        segmentLocationName = currentTripSegment?.locationName
                    )

                    loadPoiInfo(startingLocation)
                } else {
                    // Syncing might have deleted the shown trip on another device.
                    logd("opened trip was deleted on other device")
                    displayItemsMutable.value =
                        FailableData(InternalException(ExceptionCause.SYNCED_DELETION))
                }
            },
            onError = {
                displayItemsMutable.value = FailableData(it.toInternalException())
            }
        )
    }

    /**
     * Without a starting location, as on the favorite path, the lookup uses the user's last known
     * location.
     */
    fun loadPoiInfo(startingLocation: StartingLocation? = null) {
        smallPoiFlow?.dispose()
        smallPoiFlow = poiManager.getSmallPoisForBookmarks(
            startingLocation ?: StartingLocation(
                StartingLocationType.USER_LOCATION,
                locationManager.lastKnownLocation
            ),
            bookmarks
        ).subscribeSingle()
            .subscribe({ infoList ->
                // Restore the main product line from the bookmarked categories
                infoList.forEach { smallPoiItem ->
                    val currentPoiData = bookmarks.find { it.id == smallPoiItem.poiData.id }

                    // Both the product line id and the categories must be present, or
                    // mainProductLine keeps the value the manager returned. If fromProductlineId
                    // gives null, mainProductLine becomes null. This mutates the returned poiData
                    // in place.
                    if (currentPoiData?.productlineId != null && currentPoiData.categories != null) {
                        smallPoiItem.poiData.mainProductLine = Productline.fromProductlineId(currentPoiData.productlineId)?.let {
                            CategoryProductline(
                                productLine = it,
                                categories = currentPoiData.categories!!.map { PoiCategory(name = it) }
                            )
                        }
                    }
                }

                // data for ui
                val finalPoiList =
                    infoList.filter { poi -> bookmarks.any { it.id == poi.poiData.id } }

                // copy poi models before handing them to the list
                displayItemsMutable.value = FailableData(
                    finalPoiList.map { it.copy(redrawMap = false) }.removePendings(pendToRemovePois)
                        .filterIsInstance<BasePoiListItem>()
                        .toMutableList()
                        .apply {
                            // Both outputs drop pending pois, so a reload while removals are
                            // staged keeps them hidden. The new-custom row is appended last, so it
                            // stays at the end even when no pois remain.
                            add(NewCustomPoiListItem())
                        }
                )
                // set data to show on map
                foundPoisMutable.value = SearchQueryResult(
                    finalPoiList.map { carouselPoi ->
                        CarouselPoiItem(carouselPoi.poiData, isCurrentlyLoading = false)
                    }.removeCarouselPendings(pendToRemovePois),
                    null,
                    pinSelectionEnabled = true,
                    isCurrentUserPosition = false,
                    hasResults = false
                )
                initialDataLoaded = true
            },
                { error ->
                    displayItemsMutable.value = FailableData(error.toInternalException())
                    // On failure the markers are cleared and pin selection is turned off,
                    // alongside the error in the list.
                    foundPoisMutable.value = SearchQueryResult(
                        emptyList(),
                        null,
                        pinSelectionEnabled = false,
                        isCurrentUserPosition = false,
                        hasResults = false
                    )
                }
            )
            .also {
                // The subscription is held by both smallPoiFlow and the shared disposables
                // container.
                disposables.add(it)
            }
    }

    /**
     * tourDetailDisposable is kept outside the container, so it is disposed explicitly here.
     */
    override fun onCleared() {
        super.onCleared()
        tourDetailDisposable?.dispose()
        clearDisposable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Location updates are released on pause; updateUserLocation subscribes to
        // lastLocationUpdate again on resume.
        locationManager.releaseLocationEngine()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateUserLocation() {

        // Nothing to update until both the poi list and the found pois have been loaded.
        if (displayItems.value == null || foundPois.value == null) return

        // Each emitted location republishes both outputs. List rows get recomputed distance data
        // with redrawMap false, and markers get the same location round-tripped through
        // SerializableLatLon.
        bind(locationManager.lastLocationUpdate,
            { currentLocation ->
                val serializeableLatLon = SerializableLatLon.fromLatLon(currentLocation)

                // Update list of small pois
                displayItems.value?.data?.let {
                    displayItemsMutable.value = FailableData(
                        it.map {
                            // Only SmallPoiItem rows carry poi data; loading and new-custom rows
                            // pass through unchanged.
                            if (it is SmallPoiItem) {
                                it.copy(
                                    poiData = it.poiData.updateUserLocation(currentLocation),
                                    redrawMap = false
                                )
                            } else {
                                it
                            }
                        }
                    )
                }

                // Update found poi item list
                foundPois.value.let { currentFoundPois ->
                    val carouselPoiItems = currentFoundPois?.pois?.let { currentPois ->
                        val newList = mutableListOf<CarouselPoiItem>()
                        currentPois.forEach {
                            newList.add(
                                it.copy(
                                    poiData = it.poiData.updateUserLocation(serializeableLatLon.toLatLon())
                                )
                            )
                        }
                        newList
                    } ?: emptyList()

                    // Unlike loadPoiInfo, this result disables pin selection and reports
                    // hasResults true.
                    foundPoisMutable.value = SearchQueryResult(
                        carouselPoiItems,
                        currentFoundPois?.centerCoordinate,
                        pinSelectionEnabled = false,
                        isCurrentUserPosition = currentFoundPois != null && currentFoundPois.isCurrentUserPosition,
                        hasResults = true
                    )
                }
            }
        )
    }

    /**
     * A tour already cached on the marker is served without calling PoiManager. For an id with no
     * marker, only the reset to Resource(null) happens.
     */
    fun getTourDetails(poiId: String) {
        // Reset displayed tour data
        tourDetailDisposable?.dispose()
        tourInfoMutable.value = Resource(null)
        foundPois.value?.pois?.find { it.poiData.id == poiId }?.let { trackableItem ->
            if (trackableItem.tourInfo != null) {
                tourInfoMutable.value = Resource(trackableItem.tourInfo!!)
            } else {
                // The marker is flagged as loading before the request starts.
                showLoadingIndicator(poiId)
                tourDetailDisposable = poiManager.getTourDetails(poiId)
                    .subscribe(
                        {
                            tourInfoMutable.value = it
                            // Caches on the same item object as the current marker list.
                            // loadPoiInfo builds new CarouselPoiItem objects, so a reload drops
                            // this cache.
                            trackableItem.tourInfo = it.data
                            clearLoadingIndicator()
                        },
                        {
                            // On failure the loading flag is cleared, tour info is reset and the
                            // error is logged.
                            clearLoadingIndicator()
                            tourInfoMutable.value = Resource(null)
                            it.log()
                        }
                    )
            }
        }
    }

    /**
     * Sets isCurrentlyLoading in place on the existing marker objects, then republishes them.
     * Example: ids a, b, c with poiId "b" give false, true, false; null clears every flag.
     */
    fun showLoadingIndicator(poiId: String?) {
        val currentFoundPois = foundPois.value
        val currentPois = currentFoundPois?.pois

        // marks the loading state directly on the current items
        val carouselPoiItems = if (currentFoundPois != null && currentPois != null) {
            mutableListOf<CarouselPoiItem>().apply {
                currentPois.forEach {
                    it.isCurrentlyLoading = if (poiId != null) it.poiData.id == poiId else false
                    add(it)
                }
            }
        } else {
            // With no current markers, an empty result is still published.
            emptyList()
        }

        foundPoisMutable.value = SearchQueryResult(
            carouselPoiItems,
            currentFoundPois?.centerCoordinate,
            pinSelectionEnabled = false,
            isCurrentUserPosition = currentFoundPois != null && currentFoundPois.isCurrentUserPosition,
            hasResults = true
        )
    }

    fun clearLoadingIndicator() {
        showLoadingIndicator(null)
    }

    /**
     * Disposing first means a late tour response cannot set a loading flag or tour data after the
     * reset below.
     */
    fun clearTourDetails() {
        tourDetailDisposable?.dispose()
        clearLoadingIndicator()
        tourDetailDisposable = null
        tourInfoMutable.value = Resource(null)
    }
}
