package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap

import android.app.Application
import android.content.res.Resources
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkType
import de.renmeno.mobile.travelsuite.data.bookmark.usecase.ResolveBookmarksToSmallPoisUseCase
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.data.sorting.SortingSettingRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.AbstractMapPoiListViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements.MapPoiListHeaderType
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import de.renmeno.mobile.travelsuite.util.error.toLoadableError
import errorlist.ErrorListItem
import errors.ErrorResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx3.asFlowable
import state.MapEvent
import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded
import state.MapEvent.MapIdle

/**
 * The POIs bookmarked in one bookmark list or in one trip segment, on the map, in the carousel
 * and in the sorted list. Swiped POIs leave the screen at once and are removed from their list
 * when [addOrRemovePoiBookmarkFromList] runs; until then the newest one can be put back.
 */
class BookmarkPoisMapViewModel(
    app: Application,
    getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    onboardingRepository: OnboardingRepository,
    sortingSettingRepository: SortingSettingRepository,
    private val resolveBookmarksToSmallPoisUseCase: ResolveBookmarksToSmallPoisUseCase,
    private val bookmarkManager: BookmarkManager,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
) : AbstractMapPoiListViewModel(
    app,
    getDefaultPoiDetailByIdUseCase,
    onboardingRepository,
    sortingSettingRepository
) {

    /** A POI taken off the screen with the list and carousel positions it had. */
    data class PendToRemovePoi(
        val smallPoiItemPos: Int,
        val smallPoiItem: GenericSmallPoiItem,
        val carouselPoiItemPos: Int,
        val carouselPoiItem: CarouselPoiItem?
    )

    override var overviewType: MapOverviewType = MapOverviewType.BOOKMARK_POIS_LIST
        private set

    override val headerType: MapPoiListHeaderType = MapPoiListHeaderType.BOOKMARKS

    private var bookmarkList: BookmarkListItem? = null
    private var tripId: String? = null
    private var tripSegmentId: String? = null
    private var bookmarkedPoisDisposable: Disposable? = null

    private val _loadedTripSegmentResult = MutableStateFlow<MapEvent<TripSegment>>(MapIdle)
    val loadedTripSegmentResult: StateFlow<MapEvent<TripSegment>> = _loadedTripSegmentResult.asStateFlow()

    /** Loads the trip segment once; its POIs follow through [loadBookmarkedPois]. */
    fun loadTripSegment(tripId: String, tripSegmentId: String) {
        bind(
            tripsRepository.loadTripSegment(tripId, tripSegmentId).firstOrError(),
            onNext = { _loadedTripSegmentResult.value = MapDataLoaded(it) },
            onError = { _loadedTripSegmentResult.value = it.toLoadableError() }
        )
    }

    /** Shows the POIs of the bookmark list, following its changes; a list deleted elsewhere shows an error. */
    fun loadBookmarkedPois(favorites: BookmarkListItem) {
        overviewType = MapOverviewType.BOOKMARK_POIS_LIST
        bookmarkList = favorites
        tripId = null
        tripSegmentId = null
        showBookmarkedPois(
            // The use case reads the location permission state, which wants a looper thread.
            favoritesRepository.loadFavorites().observeOn(AndroidSchedulers.mainThread()).switchMap { lists ->
                val list = lists.firstOrNull { it.refId == favorites.refId }
                if (list == null) {
                    // The list was deleted on another device.
                    showError(ErrorResult(TripsExceptionCause.SYNCED_DELETION))
                    Flowable.empty()
                } else {
                    resolveBookmarksToSmallPoisUseCase(null, list.bookmarkPois)
                }
            }
        )
    }

    /** Shows the POIs bookmarked in the trip segment, following its changes. */
    fun loadBookmarkedPois(tripId: String, tripSegmentId: String) {
        overviewType = MapOverviewType.TRIP_POIS
        bookmarkList = null
        this.tripId = tripId
        this.tripSegmentId = tripSegmentId
        showBookmarkedPois(
            tripsRepository.loadTripSegment(tripId, tripSegmentId).observeOn(AndroidSchedulers.mainThread()).switchMap { tripSegment ->
                resolveBookmarksToSmallPoisUseCase(tripSegment, tripSegment.pois.orEmpty())
            }
        )
    }

    private fun showBookmarkedPois(smallPois: Flowable<List<GenericSmallPoiItem>>) {
        publishLoadingStateOnBottomSheet()
        bookmarkedPoisDisposable?.dispose()
        // The list is sorted again whenever the sorting setting changes.
        bookmarkedPoisDisposable = bind(
            Flowable.combineLatest(smallPois, sortingType.asFlowable()) { pois, _ -> pois },
            onNext = { pois ->
                val shownPois = pois.filteredWithoutRemovingPois()
                publishMapAndCarouselPois(
                    shownPois.map { it.toCarousePoiItem() },
                    MapMoveBehavior.AutoMoveToMarkersAndLocation()
                )
                publishAndSortSmallPoiItems(shownPois, true)
            },
            onError = { showError(it.toInternalException()) }
        )
    }

    private fun showError(error: ErrorResult) {
        _carouselItems.value = MapCleared(error)
        _bottomSheetItems.value = MapDataLoaded(listOf(ErrorListItem(error.cause)))
    }

    fun isLastBookmarkToRemoveForPoi(
        customPoiId: String,
        bookmarkType: BookmarkType,
        bookmarkRefId: String
    ): Single<Boolean> = bookmarkManager.isLastBookmarkToRemoveForPoi(customPoiId, bookmarkType, bookmarkRefId)

    /**
     * Removes the oldest POI taken off the screen from the bookmark list or trip segment (a custom
     * POI with it when this was its last bookmark). Fails with [Resources.NotFoundException] when
     * none is waiting.
     */
    @Synchronized
    fun addOrRemovePoiBookmarkFromList(): Completable {
        val pendToRemove = pendToRemovePois.firstOrNull()
            ?: return Completable.error(Resources.NotFoundException("No pending poi found"))
        pendToRemovePois = pendToRemovePois.drop(1)
        val poi = pendToRemove.smallPoiItem.poiData
        val list = bookmarkList
        return if (list != null) {
            bookmarkManager.addOrRemovePoiBookmarkFromList(poi, list, forceCustomPoiDelete = true).ignoreElement()
        } else {
            bookmarkManager.addOrRemovePoiBookmarkFromTrip(
                poi, requireNotNull(tripId), requireNotNull(tripSegmentId), forceCustomPoiDelete = true
            ).ignoreElement()
        }
    }

    /** Takes the POI at [adapterPos] of the list off the list, the carousel and the map. */
    fun removePoiFromScreen(smallPoiItem: GenericSmallPoiItem, adapterPos: Int) {
        val carouselItems = currentCarouselItems.orEmpty()
        val carouselPos = carouselItems.indexOfFirst { it.poiData.id == smallPoiItem.poiData.id }
        pendToRemovePois = pendToRemovePois + PendToRemovePoi(
            adapterPos,
            smallPoiItem,
            carouselPos,
            carouselItems.getOrNull(carouselPos)
        )
        currentBottomSheetItems?.let { publishAndSortBottomSheetItems(it.filteredWithoutRemovingPois()) }
        publishMapAndCarouselPois(carouselItems.filteredWithoutRemovingPois(), MapMoveBehavior.NoMapMovement)
    }

    /**
     * Puts the POI taken off the screen last back where it was.
     *
     * @return its list position, or -1 when none is waiting
     */
    fun returnRemovedPoiToScreen(): Int {
        val removed = pendToRemovePois.lastOrNull() ?: return -1
        pendToRemovePois = pendToRemovePois.dropLast(1)
        currentBottomSheetItems?.let { items ->
            val restored = items.filteredWithoutRemovingPois().toMutableList()
            restored.add(removed.smallPoiItemPos.coerceIn(0, restored.size), removed.smallPoiItem)
            publishAndSortBottomSheetItems(restored)
        }
        val carouselItems = currentCarouselItems.orEmpty().filteredWithoutRemovingPois().toMutableList()
        removed.carouselPoiItem?.let { carouselItems.add(removed.carouselPoiItemPos.coerceIn(0, carouselItems.size), it) }
        publishMapAndCarouselPois(carouselItems, MapMoveBehavior.NoMapMovement)
        return removed.smallPoiItemPos
    }

    override fun onCleared() {
        bookmarkedPoisDisposable?.dispose()
        super.onCleared()
    }
}
