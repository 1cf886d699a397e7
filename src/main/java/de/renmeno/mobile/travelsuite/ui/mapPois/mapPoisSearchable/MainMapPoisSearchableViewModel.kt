/*
 * Drives a searchable map of points of interest. Each MapSearchRequest given to
 * applyMapSearchRequest is routed by its type to one of several actions: a bounding-box search, a
 * location or query search, a trip segment load, a deeplink handler, or a hide or clear action.
 * Results end in publishMapAndCarouselPois, which stores the carousel items and rebuilds the map
 * markers, and in publishBottomSheetPoisResult, which builds the bottom sheet list. The selected
 * map category and the saved filters are read when a search starts, so callers set them before
 * they issue a request. Two processors decide whether the current search request is kept in
 * SyncedSearchRepository or held locally once disableSearchRequestSync has run. Offline state from
 * OfflineModeManager is mirrored into LiveData and switches trip segment loading to an offline use
 * case.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.toLiveData
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetFallbackPoisForMapUseCase
import de.renmeno.mobile.travelsuite.data.filters.FilterSettingRepository
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.data.filters.model.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.data.poi.usecase.SearchMapAreaForPoisUseCase
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.data.trips.usecase.GetOfflinePoisOfTripSegmentUseCase
import de.renmeno.mobile.travelsuite.ui.mainMap.MainMapDeeplink
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.AddToTripItem
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.CampingFilterBarItem
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.TourFilterBarItem
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.DeeplinkActionResolved
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.ClearSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.DeeplinkSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.HidePoisRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.MapVisibleBBoxSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.SyncedSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.SyncedSearchRequest.PredefinedQuerySearch
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.SyncedSearchRequest.QuerySearch
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.TripSegmentSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryNavigationBarItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import de.renmeno.mobile.travelsuite.util.error.toLoadableError
import errorlist.ErrorListItem
import geo.toSerializableLatLon
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.listing.ExploreListItem
import app.listing.ListItem
import app.livedata.SingleEventLiveData
import location.LocationPriority
import location.LocationStateManager
import app.maps.LatLon
import state.MapEvent.MapDataLoaded
import state.MapEvent
import state.MapEvent.MapIdle
import optional.CardData
import optional.EmptyCardData
import de.renmeno.mobile.travelsuite.util.extensions.isOnline

/**
 * bind, clearDisposable, _carouselItems, _bottomSheetItems, _mapMarkers, _bbox,
 * currentCarouselItems, selectedPoiId and hiddenPoisOutsideVisibleArea are not declared here, so
 * they come from AbstractMapPoisViewModel.
 */
class MainMapPoisSearchableViewModel(
    offlineModeManager: OfflineModeManager,
    getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    private val app: Application,
    private val searchMapAreaForPoisUseCase: SearchMapAreaForPoisUseCase,
    private val getOfflinePoisOfTripSegmentUseCase: GetOfflinePoisOfTripSegmentUseCase,
    private val getFallbackPoisForMapUseCase: GetFallbackPoisForMapUseCase,
    private val syncedSearchRepository: SyncedSearchRepository,
    private val locationManager: LocationStateManager,
    private val geocodingManager: GeocodingManager,
    private val filterSettingRepository: FilterSettingRepository,
    private val onboardingRepository: OnboardingRepository,
    private val tripsRepository: TripsRepository,
) : AbstractMapPoisViewModel(app, getDefaultPoiDetailByIdUseCase, onboardingRepository),
    MapPoisSearchableViewModel {

    /**
     * Only setLastSearchRequest writes this, and only for SyncedSearchRequest values.
     * doesSyncedSearchDifferFromLastMapRequest compares it with the repository, and deeplinks
     * without a location or query reuse it when it is a QuerySearch.
     */
    private var lastAppliedSyncSearchRequest: SyncedSearchRequest? = null
    /**
     * Holds a request of any type. retryLastRequest replays it, and
     * getLastSearchRequestAsSyncedQuery reads it back when it is a QuerySearch.
     */
    private var lastSearchRequest: MapSearchRequest? = null

    /**
     * Posted as true every time pois are published, including empty results.
     */
    private val _showCoachmarksLiveData = MutableLiveData<Boolean>()
    override val showCoachmarksLiveData: LiveData<Boolean> = _showCoachmarksLiveData

    /**
     * Starts as true, so requests go to SyncedSearchRepository until disableSearchRequestSync
     * emits false. Nothing in this class sets it back to true.
     */
    private val shouldSyncSearchRequestProcessor = BehaviorProcessor.createDefault(true)
    /**
     * Holds the latest local request while syncing is off. It starts as EmptyCardData.
     */
    private val unsyncedSearchRequestProcessor =
        BehaviorProcessor.createDefault<CardData<SyncedSearchRequest>>(EmptyCardData)

    // selected category
    override var selectedMapCategory: MapCategory? = MapPoisSearchableUiComponent.DEFAULT_MAP_CATEGORY

    /**
     * Stays MapIdle until loadPoisForTripSegment sets MapDataLoaded. applyMapSearchRequest and
     * publishBottomSheetPoisResult call data() on it to tell whether a segment is loaded.
     */
    private val _loadedTripSegment = MutableStateFlow<MapEvent<TripSegment>>(MapIdle)
    override val loadedTripSegment: StateFlow<MapEvent<TripSegment>> =
        _loadedTripSegment.asStateFlow()

    /**
     * Filled by the offlineModeDisposable subscription through postValue, so it holds no value
     * until the first post reaches the main thread.
     */
    private val _offlineStateLivedata = MutableLiveData<OfflineState>()
    val offlineStateLivedata: LiveData<OfflineState> = _offlineStateLivedata

    /**
     * Clears whichever store is active, following the same flag check as
     * updateSyncedSearchRequest, then republishes the current carousel so the markers refresh
     * without moving the map.
     */
    private fun clearSyncedSearch() {
        if (shouldSyncSearchRequestProcessor.value != false) {
            syncedSearchRepository.clear()
        } else {
            unsyncedSearchRequestProcessor.onNext(
                EmptyCardData
            )
        }

        // Republish the current pois without moving the map
        currentCarouselItems?.let { publishMapAndCarouselPois(it, MapMoveBehavior.NoMapMovement) }
    }

    /**
     * Only TOURS and CAMPING produce a filter bar, and every other category gives null. first()
     * throws NoSuchElementException when the filters contain no item of the matching type.
     */
    private fun createFilerBarItem(
        filters: List<BaseFilter>,
        numOfFilteredPois: Int,
        loading: Boolean
    ) = when (selectedMapCategory) {
        MapCategory.TOURS -> TourFilterBarItem(
            filters.filterIsInstance<TourTypeFilterItem>().first(),
            numOfFilteredPois,
            loading
        )

        MapCategory.CAMPING -> CampingFilterBarItem(
            filters.filterIsInstance<CampingPoiTypeFilter>().first(),
            numOfFilteredPois,
            loading
        )

        else -> null
    }

    /**
     * Only the first geocoding hit is used. It becomes a QuerySearch named after the hit and runs
     * through applyMapSearchRequest like a typed search, so it is also recorded as the last
     * request.
     */
    private fun geocodeAndSearchWithFirstResult(query: String) {
        bind(
            geocodingManager.geocode(query),
            onNext = {
                val firstLocationSearchItem = it.getFirstResultAsSearchItem(app)
                if (firstLocationSearchItem != null) {
                    applyMapSearchRequest(
                        QuerySearch(
                            firstLocationSearchItem,
                            firstLocationSearchItem.name,
                        )
                    )
                } else {
                    // An empty geocoding result is raised as an error from inside onNext, so no
                    // search request is applied.
                    throw Throwable("address not found")
                }
            }
        )
    }

    /**
     * Read fresh on every call, so filters saved by updateMapFiltersAndShowLoading apply to the
     * next search and the next loading state.
     */
    private fun getCurrentFilters() = filterSettingRepository.getCurrentFilters()

    /**
     * Returns null for every other request type, bbox and trip segment requests included. After
     * such a request, the add-to-trip offer and the marker search location are dropped.
     */
    private fun getLastSearchRequestAsSyncedQuery(): QuerySearch? {
        return (lastSearchRequest as? QuerySearch)
    }

    /**
     * Resolves a synced request into a SearchArea wrapped in CardData. An empty result means no
     * area could be found, and applyMapSearchRequest then loads fallback pois.
     */
    private fun getSearchAreaFromPoiSearch(
        poiSearchRequest: SyncedSearchRequest,
    ): Single<CardData<SearchArea>> {
        return Single.create<CardData<SearchArea>> { emitter ->
            if (poiSearchRequest is SyncedSearchRequest.CurrentLocationSearch) {
                // Current-location searches ask for a precise fix. A location error ends the
                // Single with EmptyCardData rather than with an error.
                bind(
                    locationManager.requestLocation(LocationPriority.Precise),
                    onNext = {
                        emitter.onSuccess(
                            CardData.of(
                                SearchArea.LocationSearch.UserLocationSearch(it.toSerializableLatLon())
                            )
                        )
                    }, onError = {
                        emitter.onSuccess(EmptyCardData)
                    })
            } else if (poiSearchRequest is QuerySearch) {
                // Query searches resolve at once, passing the last ready location to
                // SearchArea.fromQuerySearchRequest alongside the request.
                emitter.onSuccess(
                    CardData.of(
                        SearchArea.fromQuerySearchRequest(
                            poiSearchRequest, locationManager.getReadyLocation()
                        )
                    )
                )
            }
        }
    }

    /**
     * The deeplink's category and tour filters are applied first, so the search started below uses
     * them. The search source is then picked in this order: center plus radius, then query, then
     * the last applied QuerySearch, then the user's current location.
     */
    private fun handleDeeplinkSearchRequest(deeplink: MainMapDeeplink) {
        updateMapCategoryAndShowLoading(deeplink.mapCategory)
        deeplink.getTourFilterTypes()?.let {
            updateMapFiltersAndShowLoading(listOf(TourTypeFilterItem(it.toSet())))
        }

        val radius = deeplink.radius
        val location = deeplink.center
        val query = deeplink.query
        val lastSearch = lastAppliedSyncSearchRequest as? QuerySearch

        if (location != null && radius != null) {
            // The radius is multiplied by 1000 to get metres. A radius of 5 gives 5000 m, so sw
            // and ne lie 5000 m to either side of the center on both axes, making a box 10 km
            // across.
            val offsetMeters = (radius * 1000).toDouble()
            val sw = location.offsetByMeters(-offsetMeters, -offsetMeters)
            val ne = location.offsetByMeters(offsetMeters, offsetMeters)
            // The box is not searched here. It is posted for the UI to act on.
            _deeplinkActionResolved.postValue(DeeplinkActionResolved.SearchDeeplinkBbox(BoundingBox(sw, ne)))
        } else if (query != null) {
            geocodeAndSearchWithFirstResult(query)
        } else if (lastSearch != null) {
            applyMapSearchRequest(lastSearch)
        } else {
            // With no hint in the deeplink, a precise fix triggers a current-location search. If
            // the fix fails, the UI is told to search the current map view when the app was opened
            // in the background, and a fallback box otherwise.
            bind(
                locationManager.requestLocation(LocationPriority.Precise),
                onNext = {
                    applyMapSearchRequest(SyncedSearchRequest.CurrentLocationSearch)
                }, onError = {
                    if (deeplink.appOpenInBackground) {
                        _deeplinkActionResolved.postValue(DeeplinkActionResolved.SearchCurrentMapBbox)
                    } else {
                        _deeplinkActionResolved.postValue(DeeplinkActionResolved.SearchFallbackBbox)
                    }
                })
        }
    }

    /**
     * Reached when no category is selected. It clears the carousel and markers but leaves the
     * bottom sheet as it is.
     */
    private fun handleNoProductLineState(mapMoveBehavior: MapMoveBehavior) {
        publishMapAndCarouselPois(emptyList(), mapMoveBehavior)
    }

    /**
     * This function is used to show pois by default
     */
    private fun loadFallbackPois() {
        // Switches to HIGHLIGHTS before loading, so the category bar built in
        // publishBottomSheetPoisResult matches the fallback content.
        selectedMapCategory = MapCategory.HIGHLIGHTS
        // The map auto-moves to the fallback markers and the user location. On error, the bottom
        // sheet holds only an error item, with no category bar.
        bind(
            getFallbackPoisForMapUseCase.invoke(100),
            onNext = {
                publishMapAndCarouselPois(
                    it.map { item -> CarouselPoiItem(item.poiData) },
                    MapMoveBehavior.AutoMoveToMarkersAndLocation()
                )
                publishBottomSheetPoisResult(it, getCurrentFilters())
            }, onError = {
                _carouselItems.value = it.toLoadableError()
                _bottomSheetItems.value = MapDataLoaded(listOf(ErrorListItem(it.toInternalException().cause)))
            })
    }

    /**
     * Offline counterpart of searchAreaForPois. Pois come from the offline use case for the
     * segment, the category and the current filters, and the map moves toward the segment location
     * only if the pois inside the box differ from the current carousel.
     */
    private fun loadPoisForOfflineTripSegment(
        couchbaseTripSegment: TripSegment, currentMapCategory: MapCategory
    ) {
        // ignoreElements keeps only completion, so all publishing happens in doOnNext. No onError
        // handler is passed here.
        bind(
            getOfflinePoisOfTripSegmentUseCase
                .invoke(
                    couchbaseTripSegment,
                    currentMapCategory,
                    getCurrentFilters()
                )
                .doOnNext { mapPois ->
                    publishMapAndCarouselPois(
                        mapPois.map(GenericSmallPoiItem::toCarousePoiItem),
                        resolveMapBehaviorForLocationSearch(
                            mapPois,
                            couchbaseTripSegment.location.toLatLng()
                        )
                    )
                    publishBottomSheetPoisResult(mapPois, getCurrentFilters())
                }
                .ignoreElements()
        )
    }

    /**
     * Stores the loaded segment in _loadedTripSegment, which lets later requests switch to offline
     * segment pois, and then searches around it. The mapCenter argument is the target of a single
     * map move.
     */
    private fun loadPoisForTripSegment(tripSegmentId: String, tripId: String, mapCenter: LatLon?) {
        clearDisposable()

        bind(
            tripsRepository.loadTripSegment(tripId, tripSegmentId),
            onNext = { pair ->
                val mapCategory = selectedMapCategory

                val tripSegment = pair
                _loadedTripSegment.value = MapDataLoaded(tripSegment)

                val searchArea =
                    SearchArea.fromTripSegmentSearch(
                        tripSegment,
                        locationManager.getReadyLocation()
                    )

                if (!app.isOnline() && mapCategory != null) {
                    // Offline with a category selected, the segment's offline pois are used. When
                    // online, or offline with no category, the search goes through
                    // searchAreaForPois, which handles a null category by publishing an empty
                    // result.
                    loadPoisForOfflineTripSegment(tripSegment, mapCategory)
                } else {
                    when (searchArea) {
                        is SearchArea.LocationSearch -> {
                            searchAreaForPois(
                                searchArea,
                                MapMoveBehavior.SingleMoveToMarkersAndLocation(mapCenter),
                                selectedMapCategory,
                                getCurrentFilters()
                            )
                        }

                        is SearchArea.BBoxSearch -> {
                            searchAreaForPois(
                                searchArea,
                                MapMoveBehavior.SingleMoveToMarkersAndLocation(mapCenter),
                                selectedMapCategory,
                                getCurrentFilters()
                            )
                        }
                    }
                }
            })
    }

    /**
     * The getter builds a new chain on every read. switchMap follows the sync flag, so observers
     * see the repository flowable while syncing is on and the local processor after
     * disableSearchRequestSync. hide() exposes the processor only as a Flowable.
     */
    override val searchRequest: LiveData<CardData<SyncedSearchRequest>>
        get() {
            return shouldSyncSearchRequestProcessor
                .switchMap { shouldSyncSearchRequest ->
                    if (shouldSyncSearchRequest) {
                        syncedSearchRepository.syncSearchFlowable
                    } else {
                        unsyncedSearchRequestProcessor.hide()
                    }
                }
                .toLiveData()
        }

    /**
     * Posted with postValue from the location and geocoding callbacks in
     * handleDeeplinkSearchRequest.
     */
    private val _deeplinkActionResolved = SingleEventLiveData<DeeplinkActionResolved>()
    override val deeplinkActionResolved: LiveData<DeeplinkActionResolved> = _deeplinkActionResolved

    /**
     * Null when the current filters hold no TourTypeFilterItem. getUpdatedMarkersData then passes
     * null tour types to the markers.
     */
    override fun getSelectedTourFilterTypes() =
        getCurrentFilters().filterIsInstance<TourTypeFilterItem>().firstOrNull()?.checkedOptions

    /**
     * Publishes the pois together with the category and filter bar on the bottom sheet
     */
    private fun publishBottomSheetPoisResult(pois: List<GenericSmallPoiItem>, filters: List<BaseFilter>) {
        // Items are added in this order: the category bar, the filter bar (tours or camping only,
        // with pois.size as the count and not loading), then the pois or an EXPLORE_EMPTY_NEARBY
        // error item, then an optional divider and add-to-trip item.
        val bottomSheetItems: MutableList<ListItem> = mutableListOf()
        bottomSheetItems += CategoryNavigationBarItem.fromMapCategory(selectedMapCategory)

        createFilerBarItem(filters, pois.size, false)?.let { filterBarItem ->
            bottomSheetItems += filterBarItem
        }

        if (pois.isNotEmpty()) {
            bottomSheetItems += pois
        } else {
            bottomSheetItems += ErrorListItem(TripsExceptionCause.EXPLORE_EMPTY_NEARBY)
        }

        // Offer adding the searched place to a trip
        val lastSearchRequestQuerySearch = getLastSearchRequestAsSyncedQuery()
        // The add-to-trip offer appears only when no trip segment is loaded, there are results,
        // and the last request was a QuerySearch whose canBeAddedToTrip is true. The last poi's
        // own dividers are switched off because a DividerItem follows.
        if (_loadedTripSegment.value.data() == null && pois.isNotEmpty()
            && lastSearchRequestQuerySearch != null && lastSearchRequestQuerySearch.canBeAddedToTrip()
        ) {
            (bottomSheetItems.lastOrNull() as? GenericSmallPoiItem)?.showDividers = false
            bottomSheetItems += DividerItem()
            bottomSheetItems += AddToTripItem(lastSearchRequestQuerySearch.searchItem.name)
        }

        // Uses setValue, which LiveData allows only on the main thread, unlike the postValue calls
        // used for coachmarks and deeplinks.
        _bottomSheetItems.value = MapDataLoaded(bottomSheetItems)
    }

    /**
     * Example: the carousel holds ids [a, b] and the new pois are [a, b, c], with c outside _bbox.
     * The filtered ids [a, b] equal the carousel ids, so the map does not move. The comparison
     * also checks order. With no _bbox every poi is compared, and with no carousel the ids never
     * equal null, so the map moves.
     */
    private fun resolveMapBehaviorForLocationSearch(
        pois: List<GenericSmallPoiItem>,
        location: LatLon,
    ): MapMoveBehavior {
        // Keep only the pois inside the current bounding box
        val filteredPoisByBbox = _bbox?.let { safeBbox ->
            pois.partition { safeBbox.contains(it.poiData.location.toLatLng()) }.first
        } ?: pois

        val updatedPoiIds = filteredPoisByBbox.map { it.poiData.id }
        val currentCarouselPoisIds = currentCarouselItems?.map { it.poiData.id }
        return if (updatedPoiIds != currentCarouselPoisIds) {
            MapMoveBehavior.SingleMoveToMarkersAndLocation(location)
        } else {
            MapMoveBehavior.NoMapMovement
        }
    }

    /**
     * The selectedMapCategory parameter shadows the property, and callers pass the current value.
     * The use case receives 200 for ACTIVITIES and 100 for every other category.
     */
    private fun searchAreaForPois(
        searchArea: SearchArea,
        mapMoveBehavior: MapMoveBehavior,
        selectedMapCategory: MapCategory?,
        filters: List<BaseFilter>
    ) {
        clearDisposable()

        // A null category publishes an empty result and never calls the use case.
        if (selectedMapCategory == null) {
            handleNoProductLineState(mapMoveBehavior)
            return
        }

        bind(
            searchMapAreaForPoisUseCase
                .invoke(
                    searchArea,
                    (if (selectedMapCategory == MapCategory.ACTIVITIES) 200 else 100),
                    selectedMapCategory,
                    filters
                )
                .doOnNext { mapPois ->
                    // Location searches resolve the map movement from the found pois
                    val resolvedMapMoveBehavior = when (searchArea) {
                        is SearchArea.LocationSearch -> {
                            // For location searches the passed behavior is replaced, so the map
                            // moves only when the visible result set changed. Other search areas
                            // keep the caller's behavior.
                            resolveMapBehaviorForLocationSearch(
                                mapPois,
                                searchArea.searchLocation.toLatLng()
                            )
                        }

                        else -> {
                            mapMoveBehavior
                        }
                    }

                    publishMapAndCarouselPois(
                        mapPois.map(GenericSmallPoiItem::toCarousePoiItem),
                        resolvedMapMoveBehavior
                    )
                    publishBottomSheetPoisResult(mapPois, filters)
                }
                .ignoreElements(),
            onError = {
                _carouselItems.value = it.toLoadableError()
                _bottomSheetItems.value = MapDataLoaded(listOf(ErrorListItem(it.toInternalException().cause)))
            })
    }

    /**
     * lastAppliedSyncSearchRequest keeps the last synced request even after a bbox or trip segment
     * request has replaced lastSearchRequest.
     */
    private fun setLastSearchRequest(value: MapSearchRequest) {
        if (value is SyncedSearchRequest) lastAppliedSyncSearchRequest = value
        lastSearchRequest = value
    }

    /**
     * False when the repository holds no synced search. Otherwise true when the repository's
     * request is not equal to the last synced request applied here.
     */
    fun doesSyncedSearchDifferFromLastMapRequest(): Boolean {
        return syncedSearchRepository.syncedSearch != null && lastAppliedSyncSearchRequest != syncedSearchRepository.syncedSearch
    }

    /**
     * Dispatches the search for the given request.
     */
    override fun applyMapSearchRequest(request: MapSearchRequest) {
        // Every request resets the hidden pois and shows the loading layout before it is
        // dispatched. The request is recorded before any work starts, so retryLastRequest can
        // replay it after a failure.
        hiddenPoisOutsideVisibleArea = null
        publishLoadingStateOnBottomSheet()
        setLastSearchRequest(request)

        val tripSegment = loadedTripSegment.value.data()

        // A loaded segment, no connection and LaunchedOffline together send every request type to
        // the segment's offline pois. With no category selected, the request falls through to
        // normal dispatch instead.
        if (tripSegment != null && !app.isOnline() && getCurrentOfflineState() == OfflineState.LaunchedOffline) {
            selectedMapCategory?.let {
                loadPoisForOfflineTripSegment(tripSegment, it)

                return
            }
        }

        if (request is MapVisibleBBoxSearchRequest) {
            searchAreaForPois(
                request.searchArea,
                MapMoveBehavior.NoMapMovement,
                selectedMapCategory,
                getCurrentFilters()
            )
        } else if (request is SyncedSearchRequest) {
            // The request is written to the active store only after its area resolves, so
            // observers of searchRequest see it only then. An unresolved area, such as a failed
            // location fix, shows fallback pois instead.
            bind(
                getSearchAreaFromPoiSearch(request),
                onNext = {
                    // Update request after area was found
                    updateSyncedSearchRequest(request)
                    val searchArea = it.orNull()
                    if (searchArea != null) {
                        val mapMoveBehavior =
                            MapMoveBehavior.SingleMoveToMarkersAndLocation(searchArea.searchLocation.toLatLng())
                        searchAreaForPois(
                            searchArea,
                            mapMoveBehavior,
                            selectedMapCategory,
                            getCurrentFilters()
                        )
                    } else {
                        loadFallbackPois()
                    }
                })
        } else if (request is TripSegmentSearchRequest) {
            loadPoisForTripSegment(
                request.tripSegmentId,
                request.tripId,
                request.mapCenter
            )
        } else if (request == HidePoisRequest) {
            // Empties the carousel and markers. The bottom sheet still shows the category bar, the
            // filter bar with a count of 0, and the empty-result item.
            publishMapAndCarouselPois(emptyList(), MapMoveBehavior.NoMapMovement)
            publishBottomSheetPoisResult(emptyList(), getCurrentFilters())
        } else if (request == ClearSearchRequest) {
            clearSyncedSearch()
        } else if (request is DeeplinkSearchRequest) {
            handleDeeplinkSearchRequest(request.deeplink)
        }
    }

    /**
     * Stops syncing search requests and starts with the given query instead
     */
    override fun disableSearchRequestSync(initialQueryText: String) {
        // The local processor is filled before the flag flips, so when switchMap in searchRequest
        // moves to it, the processor already holds the predefined query.
        unsyncedSearchRequestProcessor.onNext(
            CardData.of(PredefinedQuerySearch(initialQueryText))
        )
        shouldSyncSearchRequestProcessor.onNext(false)
    }

    /**
     * Follows the same flag rule as clearSyncedSearch, so an update and a clear always reach the
     * same store.
     */
    private fun updateSyncedSearchRequest(request: SyncedSearchRequest) {
        if (shouldSyncSearchRequestProcessor.value != false) {
            syncedSearchRepository.update(request)
        } else {
            unsyncedSearchRequestProcessor.onNext(CardData.of(request))
        }
    }

    /**
     * Subscribed when the object is built. It is not attached through bind, so onCleared disposes
     * it separately.
     */
    private val offlineModeDisposable: Disposable? =
        offlineModeManager.offlineModeFlowable.subscribe { _offlineStateLivedata.postValue(it) }

    /**
     * Returns null until the first posted offline state has been delivered, which skips the
     * offline short-circuit in applyMapSearchRequest.
     */
    fun getCurrentOfflineState(): OfflineState? = _offlineStateLivedata.value

    override fun isSwitchToListHintShown(): Boolean = onboardingRepository.isSwitchToListHintShown()

    override fun onCleared() {
        offlineModeDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Loading will be shown on the bottomsheet of the search
     */
    override fun publishLoadingStateOnBottomSheet() {
        // The filter bar is built with a count of 0 and the loading flag on. filterNotNull drops
        // it for categories other than TOURS and CAMPING, leaving the category bar and then the
        // ExploreListItem placeholder.
        val selectedMapCategory = selectedMapCategory
        val loadingItems = mutableListOf<ListItem?>(
            CategoryNavigationBarItem.fromMapCategory(selectedMapCategory),
            createFilerBarItem(getCurrentFilters(), 0, true),
            ExploreListItem()
        ).filterNotNull()

        _bottomSheetItems.value = MapDataLoaded(loadingItems)
    }

    /**
     * Publishing map along with carousel items
     */
    override fun publishMapAndCarouselPois(
        pois: List<CarouselPoiItem>,
        behavior: MapMoveBehavior
    ) {
        // The carousel is set before refreshMapMarkers, which builds markers from
        // currentCarouselItems.
        _carouselItems.value = MapDataLoaded(pois)
        _showCoachmarksLiveData.postValue(true)
        refreshMapMarkers(behavior)
    }

    /**
     * Updates markers on map
     */
    override fun refreshMapMarkers(behavior: MapMoveBehavior) {
        // Markers also carry the last query search location, which is null for every other request
        // type.
        _mapMarkers.value =
            MapDataLoaded(
                MapPoisResult(
                    getUpdatedMarkersData(),
                    behavior,
                    getLastSearchRequestAsSyncedQuery()?.location?.toLatLng()
                )
            )
    }

    override fun retryLastRequest() {
        // Does nothing when no request has been applied yet.
        lastSearchRequest?.let(::applyMapSearchRequest)
    }

    /**
     * Builds the marker data for the current carousel items
     */
    override fun getUpdatedMarkersData(): List<MarkerData> {
        // Default pois get the categories of all checked tour types flattened into one list. For
        // example, checked types with categories [x] and [y, z] give [x, y, z]. Every marker is
        // flagged as selected when its id equals selectedPoiId.
        return (currentCarouselItems ?: emptyList()).map {
            val markerData = if (it.poiData is DefaultPoiItem) {
                val selectedTourTypes = when (val tourTypes = getSelectedTourFilterTypes()) {
                    null -> null
                    else -> tourTypes.map { it.tourCategories }.flatten()
                }
                (it.poiData as DefaultPoiItem).toMapMarkerData(
                    it.poiData.id == selectedPoiId, selectedMapCategory, selectedTourTypes
                )
            } else {
                it.poiData.toMapMarkerData(it.poiData.id == selectedPoiId, selectedMapCategory)
            }
            markerData
        }
    }

    override fun setSwitchToListHintShown() = onboardingRepository.setSwitchToListHintShown(true)

    /**
     * Only sets the category and shows the loading state. The caller must issue a request for
     * results to follow.
     */
    override fun updateMapCategoryAndShowLoading(mapCategory: MapCategory?) {
        selectedMapCategory = mapCategory
        publishLoadingStateOnBottomSheet()
    }

    /**
     * The loading state appears only after the save completes, so createFilerBarItem reads the
     * filters that were just saved.
     */
    override fun updateMapFiltersAndShowLoading(filters: List<BaseFilter>) {
        // Show loading once the filters are saved
        bind(
            filterSettingRepository.saveFilters(filters),
            onComplete = { publishLoadingStateOnBottomSheet() }
        )
    }

    companion object {
        val apilUserJumper: ByteArray =
            byteArrayOf(
                47, -60, 57, 72, -128, 55, 36, -14, 31, 86, 69, -124, -32, 106, 101, 86, -77,
                -10, -68, -109, 105, -102
            )
    }
}
