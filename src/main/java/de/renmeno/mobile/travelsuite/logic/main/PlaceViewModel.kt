/*
 * Backs a place-exploration screen. It geocodes a text query, loads points of interest either
 * around a location or inside a bounding box, and publishes them through two LiveData streams:
 * searchResult for the map and carousel, and displayItems for the list. Every load first reads the
 * saved tour filters, shows a placeholder list, then replaces it with the loaded items or an error
 * entry. The shared fields currentSearchType, lastSearchedLocation and lastUsedLocationForDistance
 * link the two search kinds, the geocoding path and the distance refresh on resume.
 * geocodingManager, filterManager and locationManager must be assigned before any loading method
 * runs. A connectivity listener registered at construction emits a single reload signal when a
 * session that began offline regains a connection.
 */
package de.renmeno.mobile.travelsuite.logic.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import lib.base.geo.model.LatLonBounds
import app.maps.LatLon

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.filters.FilterManager
import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.filters.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.usesBbox
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryNavigationBarItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.TourFilterBarItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.AddToTripItem
import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProvider
import de.renmeno.mobile.travelsuite.util.extensions.isOnline
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.mobile.travelsuite.util.location.LocationManager

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import app.util.applySchedulers
import lib.base.rx.extensions.withSchedulers
import shared.core.common.Resource

/**
 * Only poiManager comes through the constructor. The three lateinit managers below are set from
 * outside after construction. As a LifecycleObserver, it refreshes distances on resume and
 * releases the location engine on pause.
 */
class PlaceViewModel(val app: Application, val poiManager: PoiManager) : AndroidViewModel(app),
    BaseDisposableParent, LifecycleObserver,
    ConnectivityProvider.ConnectivityStateListener {

    /**
     * The container that bind subscriptions belong to, as required by BaseDisposableParent. It is
     * separate from tourDetailDisposable.
     */
    override var disposables = CompositeDisposable()

    /**
     * Although the delegate is lazy, the provider is created during construction. The offlineMode
     * initializer reads it before the init block registers the listener.
     */
    private val provider by lazy {
        ConnectivityProvider.createProvider(app)
    }

    //determines if the viewmodel was used initially when there was no internet
    var offlineMode = !provider.networkState.isConnected
        /**
         * Only onNetworkStateChange assigns this, and only to false. Once the connection returns,
         * it stays false, so the reload signal fires at most once per ViewModel.
         */
        private set

    /**
     * Held apart from disposables. Only getTourDetails, clearTourDetails and onCleared dispose it.
     */
    private var tourDetailDisposable: Disposable? = null

    /**
     * Read only by geocodeAndUseFirstResult. Calling that method before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var geocodingManager: GeocodingManager

    /**
     * Supplies the tour filter stream at the start of both loaders and persists filters in
     * saveFilters.
     */
    lateinit var filterManager: FilterManager

    /**
     * Gives the last known location at the start of each load, location updates for the
     * current-position search and the resume refresh, and releases its engine on pause.
     */
    lateinit var locationManager: LocationManager

    /**
     * Refreshed from the last known location at the start of each load and used to build the
     * StartingLocation. updateUserLocation compares it against new fixes to decide whether
     * distances need recomputing.
     */
    private var lastUsedLocationForDistance: LatLon? = null

    /**
     * Set by applyGeocodeSearchResult and cleared by clearGeocodeSearch. loadContentsAtBbox reads
     * it for the country restriction and the starting location, so later bbox loads keep the
     * context of the last geocode.
     */
    var lastSearchedLocation: PoiSearchItemData? = null

    /**
     * Taken from the first TourTypeFilterItem of the current filters. It is null when no such item
     * exists or the product line isn't TOURS, because the filter list is emptied in that case.
     */
    var selectTourFilterTypes: List<TourFilterType>? = null

    /**
     * Written at the very start of each loader. Result callbacks compare against it so a late
     * response from the other search kind can't overwrite the newer one.
     */
    var currentSearchType: PoiSearchType = PoiSearchType.Location
        private set

    companion object {
        val apilUserJumper = h.g.e.i.c.b.U1(
            byteArrayOf(
                0x2f, 0xc4.toByte(), 0x39, 0x48, 0x80.toByte(), 0x37,
                0x24, 0xf2.toByte(), 0x1f, 0x56, 0x45, 0x84.toByte(), 0xe0.toByte(), 0x6a, 0x65, 0x56,
                0xb3.toByte(), 0xf6.toByte(), 0xbc.toByte(), 0x93.toByte(), 0x69, 0x9a.toByte()
            )
        )
    }

    enum class PoiSearchType {
        bBox,
        Location
    }

    /**
     * Written with setValue from the main-thread callbacks, so readers of .value see the latest
     * result at once. The identical-POI checks rely on this.
     */
    private val searchResultMutable = MutableLiveData<SearchQueryResult>()
    val searchResult: LiveData<SearchQueryResult> = searchResultMutable


    /**
     * Holds a mixed list of navigation bar, filter bar, POI, loading, error, divider and
     * add-to-trip entries. The view has to dispatch on the runtime type of each entry.
     */
    private val displayItemsMutable = MutableLiveData<List<Any>>()
    val displayItems: LiveData<List<Any>> = displayItemsMutable

    /**
     * Resource(null) is published whenever details are cleared, reset or fail to load.
     */
    private val tourInfoMutable = MutableLiveData<Resource<PoiDetailTourInfo>>()
    val tourInfo: LiveData<Resource<PoiDetailTourInfo>> = tourInfoMutable

    /**
     * Carries the query, plus the chosen item and its bounding box when one was used. It holds
     * only the query when geocoding found nothing or failed.
     */
    private val geocodeResultMutable = MutableLiveData<GeocodeResult>()
    val geocodeResult: LiveData<GeocodeResult> = geocodeResultMutable

    /**
     * Written with postValue, which may be called from any thread. The connectivity callback is
     * the only writer.
     */
    private val reloadLivedataMutable = MutableLiveData<Boolean>()
    val reloadLivedata: LiveData<Boolean> = reloadLivedataMutable

    init {
        // Paired with removeListener in onCleared.
        provider.addListener(this)
    }

    /**
     * Takes only the first converted geocode hit. For example, a query that yields three items
     * loads POIs for the first one only. If the list is empty, the query-only GeocodeResult and a
     * generic error entry are published instead, and no POIs are loaded.
     */
    fun geocodeAndUseFirstResult(query: String, productline: Productline?) {
        bind(geocodingManager.geocode(query), { it ->
            val firstGeocodeResult = it.toPoiSearchItems(app).firstOrNull()
            if (firstGeocodeResult != null) {
                applyGeocodeSearchResult(firstGeocodeResult, productline, query)
            } else {
                geocodeResultMutable.value = GeocodeResult(query)
                displayItemsMutable.value =
                    listOf(ActionableErrorViewData.GENERIC)
            }
        }, { throwable ->
            geocodeResultMutable.value = GeocodeResult(query)
            // On failure, the throwable is turned into an internal exception whose actionable view
            // data becomes the sole list entry.
            displayItemsMutable.value = listOf(throwable.toInternalException().actionableViewData)
        })
    }

    /**
     * Loads the pois for the selected geocode result, either inside its bounding box
     * or around its location
     */
    fun applyGeocodeSearchResult(
        locationSearch: PoiSearchItemData,
        productline: Productline?,
        query: String
    ) {
        val latLonLocation = locationSearch.poi.location.toLatLon()

        // Stored before loading so that bbox loads triggered later, such as by map moves, can
        // reuse its country and starting location.
        lastSearchedLocation = locationSearch

        // A bounding box search needs both a feature type that uses a bbox and a box that is
        // actually present. Otherwise the location search around the item's point is used.
        val usesBbox = locationSearch.geocodeResultFeature.usesBbox
        if (usesBbox && locationSearch.boundingBox != null) {
            geocodeResultMutable.value =
                GeocodeResult(query, locationSearch, locationSearch.boundingBox)
            // Asks for 50 elements without adapting the map, with no center and with the marker at
            // the searched point. A null product line sets showMapOnly, which routes the loader to
            // its empty map-only branch.
            loadContentsAtBbox(
                locationSearch.boundingBox!!,
                productline,
                50,
                false,
                null,
                latLonLocation,
                productline == null
            )
        } else {
            geocodeResultMutable.value = GeocodeResult(query, locationSearch)
            // Asks for 25 elements around the searched point, lets the add-to-trip footer appear,
            // and places the marker on the same point.
            loadPoisAtLocation(
                latLonLocation,
                locationSearch,
                productline,
                25,
                false,
                true,
                null,
                latLonLocation,
                productline == null
            )
        }
    }

    /**
     * Loads the pois around the given location and publishes them as search result and display items
     */
    fun loadPoisAtLocation(
        location: LatLon? = null,
        searchedLocation: PoiSearchItemData? = null,
        productline: Productline? = null,
        nrOfElements: Int = 25,
        isCurrentUserPosition: Boolean = false,
        allowAddToTrip: Boolean = true,
        startingLocation: StartingLocation? = null,
        locationMarker: LatLon? = null,
        showMapOnly: Boolean = false,
        tripSegment: TripSegment? = null
    ) {
        // Runs before the new subscription is bound, so the previous search's stream is cleared
        // first. currentSearchType then marks this search as the newest one.
        clearDisposable()
        currentSearchType = PoiSearchType.Location

        // Read synchronously at call time. Any StartingLocation built below uses this value unless
        // startingLocation was passed in.
        lastUsedLocationForDistance = locationManager.getLastKnownLocation()

        // Filters are kept only for TOURS. Every other product line sees an empty filter list, and
        // selectTourFilterTypes then becomes null.
        bind(
            filterManager.getTourFilters()
                .map { it -> if (productline == Productline.TOURS) it else emptyList() },
            { tourFilters ->
                selectTourFilterTypes = tourFilters.filterIsInstance<TourTypeFilterItem>()
                    .firstOrNull()?.tourFilterTypes

                // A map-only request or a missing product line skips loading entirely and goes to
                // the else branch below, which publishes an empty result.
                if (!showMapOnly && productline != null) {
                    // Placeholder list shown until the POIs arrive: the navigation bar, a filter
                    // bar with count 0 for tours, then a loading entry.
                    val startItems =
                        mutableListOf<Any>(CategoryNavigationBarItem.fromSelectedProductLine(productline))
                    if (productline == Productline.TOURS) {
                        startItems.add(TourFilterBarItem(tourFilters, 0))
                    }
                    startItems.add(LoadingItem())

                    displayItemsMutable.value = startItems

                    // A backend product line queries only itself. Any other line falls back to
                    // PoiManager.DEFAULT_CATEGORIES.
                    val categories = if (productline.isBackendProdcutLine) {
                        listOf(productline)
                    } else {
                        PoiManager.DEFAULT_CATEGORIES
                    }

                    // The stored trip segment data is used only when a segment is given and the
                    // device is offline, and no bbox is passed. Only this branch gets
                    // applySchedulers here.
                    val observable = if (tripSegment != null && !app.isOnline()) {
                        poiManager.getSmallPoisForOfflineTripSegment(
                            tripSegment,
                            categories,
                            null,
                            tourFilters
                        ).applySchedulers()
                    } else {
                        // Without a location, a fallback list of nrOfElements POIs is requested
                        // instead.
                        if (location == null) {
                            poiManager.getSmallPoisFallback(nrOfElements)
                        } else {
                            // The two online calls differ only in the category list and the last
                            // boolean. Both derive the starting location from the last known and
                            // searched locations when none was passed.
                            if (productline.isBackendProdcutLine) {
                                poiManager.getSmallPoisForLocation(
                                    startingLocation ?: StartingLocation.fromPoiSearchItemData(
                                        lastUsedLocationForDistance,
                                        searchedLocation
                                    ), location, 5, nrOfElements,
                                    listOf(productline), false
                                )
                            } else {
                                poiManager.getSmallPoisForLocation(
                                    startingLocation ?: StartingLocation.fromPoiSearchItemData(
                                        lastUsedLocationForDistance,
                                        searchedLocation
                                    ), location, 5, nrOfElements,
                                    PoiManager.DEFAULT_CATEGORIES, true
                                )
                            }
                        }
                    }

                    // Publishes only while no bbox search has started since this one. Because
                    // there are just two search types, this means the Location search is still
                    // current.
                    bind(observable, { pois ->
                        if (currentSearchType != PoiSearchType.bBox) {
                            // True only when the previous result has the same size and the same
                            // IDs in the same order. For example, [a,b] then [a,b] gives true,
                            // [a,b] then [b,a] gives false, and no previous result gives false,
                            // because the null size never equals pois.size.
                            val previousLocationPoisAreIdentical =
                                searchResultMutable.value?.pois?.size == pois.size && searchResultMutable.value?.pois?.withIndex()
                                    ?.all {
                                        it.value.poiData.id == pois[it.index].poiData.id
                                    } == true
                            // The search result is set at once, before displayItems below.
                            searchResultMutable.setValue(
                                SearchQueryResult(
                                    pois.map { CarouselPoiItem(it.poiData) },
                                    location,
                                    true,
                                    isCurrentUserPosition,
                                    previousLocationPoisAreIdentical,
                                    locationMarker
                                )
                            )

                            // The final list is rebuilt from scratch, and the loading entry
                            // disappears. For tours, the filter bar now shows the real POI count.
                            val entries = arrayListOf<Any>()
                            entries.add(CategoryNavigationBarItem.fromSelectedProductLine(productline))
                            if (productline == Productline.TOURS) {
                                entries.add(TourFilterBarItem(tourFilters, pois.size))
                            }
                            if (pois.isNotEmpty()) {
                                entries.addAll(pois)
                            } else {
                                // With an empty response, the list shows the empty-nearby error
                                // entry instead of POIs.
                                entries.add(ActionableErrorViewData.EXPLORE_EMPTY_NEARBY)
                            }

                            // The add-to-trip footer appears only when it is allowed, a geocoded
                            // location exists, POIs were found, and the location's feature type is
                            // one of the TRIPS search subtypes.
                            if (allowAddToTrip && searchedLocation != null && pois.isNotEmpty()) {
                                val places =
                                    GeocodingSearchType.TRIPS.subTypes.map { FeatureType.from(it) }
                                if (places.contains(searchedLocation.geocodeResultFeature.type)) {
                                    // The last entry is a POI here, because pois is non-empty. Its
                                    // own divider is hidden because a DividerItem follows right
                                    // after it.
                                    entries.lastOrNull()?.let {
                                        if (it is SmallPoiItem) {
                                            it.showDivider = false

                                        }
                                    }
                                    entries.add(DividerItem())
                                    entries.add(AddToTripItem(searchedLocation.title))
                                }
                            }
                            displayItemsMutable.value = entries
                        }

                    }, {
                        // On a load error, both streams reset: an empty search result without a
                        // center, and a single actionable error entry.
                        searchResultMutable.value =
                            SearchQueryResult(emptyList(), null, false, false, false)
                        displayItemsMutable.value = listOf(it.toInternalException().actionableViewData)
                    })
                } else {
                    // Map-only branch: the navigation bar has no selection, tours keep an empty
                    // filter bar, and the empty result stays centered on the requested location.
                    val startItems =
                        arrayListOf<Any>(CategoryNavigationBarItem.fromSelectedProductLine(null))
                    if (productline == Productline.TOURS) {
                        startItems.add(TourFilterBarItem(emptyList(), 0))
                    }
                    displayItemsMutable.value = startItems
                    searchResultMutable.value =
                        SearchQueryResult(emptyList(), location, true, false, false, null)
                }
            }, {})
    }

    fun loadContentsAtBbox(
        bbox: BoundingBox,
        productline: Productline? = null,
        nrOfElements: Int = 50,
        adaptMapViewToPois: Boolean = false,
        centerCoordinate: LatLon? = null,
        locationMarker: LatLon? = null,
        showMapOnly: Boolean = false,
        tripSegment: TripSegment? = null
    ) {
        // Mirrors loadPoisAtLocation. The previous stream is cleared and the search type is
        // switched to bBox before anything asynchronous starts.
        clearDisposable()
        currentSearchType = PoiSearchType.bBox

        lastUsedLocationForDistance = locationManager.getLastKnownLocation()

        // A country name is passed only when the last geocoded item is a COUNTRY feature. For
        // example, after searching a city it is null.
        val country = if (lastSearchedLocation?.geocodeResultFeature?.type == FeatureType.COUNTRY) {
            lastSearchedLocation?.geocodeResultFeature?.name
        } else {
            null
        }

        // Built once, before the filters arrive, from the last known location and the last geocode
        // item.
        val startingLocation = StartingLocation.fromPoiSearchItemData(
            lastUsedLocationForDistance,
            lastSearchedLocation
        )

        bind(
            filterManager.getTourFilters()
                .s()
                .map { it -> if (productline == Productline.TOURS) it else emptyList() },
            { tourFilters ->
                selectTourFilterTypes = tourFilters.filterIsInstance<TourTypeFilterItem>()
                    .firstOrNull()?.tourFilterTypes

                // Same placeholder as the location search, except the tour filter bar gets an
                // extra true flag.
                if (!showMapOnly && productline != null) {
                    displayItemsMutable.value = mutableListOf<Any>(
                        CategoryNavigationBarItem.fromSelectedProductLine(
                            productline
                        )
                    ).apply {
                        if (productline == Productline.TOURS) {
                            add(TourFilterBarItem(tourFilters, 0, true))
                        }
                        add(LoadingItem())
                    }
                    val categories = if (productline.isBackendProdcutLine) {
                        listOf(productline)
                    } else {
                        PoiManager.DEFAULT_CATEGORIES
                    }

                    // The offline path mirrors the location search and also passes the bbox, so
                    // stored segment POIs can be restricted to it.
                    val observable: Flowable<List<SmallPoiItem>> =
                        if (!app.isOnline() && tripSegment != null) {
                            poiManager.getSmallPoisForOfflineTripSegment(
                                tripSegment,
                                categories,
                                bbox,
                                tourFilters
                            )
                                .applySchedulers()
                        } else {
                            // Only backend product lines forward the tour filters to the bbox
                            // query. The default-category call omits them.
                            if (productline.isBackendProdcutLine) {
                                poiManager.getSmallPoisForBbox(
                                    startingLocation, bbox, country, nrOfElements,
                                    categories, false, tourFilters
                                )
                            } else {
                                poiManager.getSmallPoisForBbox(
                                    startingLocation, bbox, country, nrOfElements,
                                    categories, true
                                )
                            }
                        }

                    // Publishes only while no Location search has started since this one.
                    bind(observable, { pois ->
                        if (currentSearchType != PoiSearchType.Location) {
                            val previousLocationPoisAreIdentical =
                                searchResultMutable.value?.pois?.size == pois.size && searchResultMutable.value?.pois?.withIndex()
                                    ?.all {
                                        it.value.poiData.id == pois[it.index].poiData.id
                                    } == true

                            // True only when the lists were already identical by ID and every
                            // poiData is also equal with the same bookmark state. For example, the
                            // same IDs but a changed bookmark on one item give false. This value
                            // is passed on instead of the plain identity check.
                            val previousLocationPoisHaveDifferentIsBookmarked =
                                previousLocationPoisAreIdentical && searchResultMutable.value?.pois?.withIndex()
                                    ?.all {
                                        it.value.poiData == pois[it.index].poiData && it.value.poiData.isBookmarked == pois[it.index].poiData.isBookmarked
                                    } == true

                            // Center and map adaptation come from the caller. The current-position
                            // flag is always false for bbox results.
                            searchResultMutable.value =
                                SearchQueryResult(
                                    pois.map { CarouselPoiItem(it.poiData) },
                                    centerCoordinate,
                                    adaptMapViewToPois,
                                    false,
                                    previousLocationPoisHaveDifferentIsBookmarked,
                                    locationMarker
                                )
                            // Unlike the location search, no add-to-trip footer is ever appended
                            // here.
                            displayItemsMutable.value = arrayListOf<Any>().apply {
                                add(CategoryNavigationBarItem.fromSelectedProductLine(productline))
                                if (productline == Productline.TOURS) {
                                    add(TourFilterBarItem(tourFilters, pois.size))
                                }
                                if (pois.isNotEmpty()) {
                                    addAll(pois)
                                } else {
                                    add(ActionableErrorViewData.EXPLORE_EMPTY_NEARBY)
                                }
                            }
                        }
                    }, {
                        searchResultMutable.value =
                            SearchQueryResult(emptyList(), null, false, false, false)
                        displayItemsMutable.value = listOf(it.toInternalException().actionableViewData)
                    })
                } else {
                    val startItems =
                        arrayListOf<Any>(CategoryNavigationBarItem.fromSelectedProductLine(null))
                    if (productline == Productline.TOURS) {
                        startItems.add(TourFilterBarItem(emptyList(), 0))
                    }
                    displayItemsMutable.value = startItems

                    // Map-only branch: keeps the caller's center and adapt flag with an empty POI
                    // list.
                    searchResultMutable.value =
                        SearchQueryResult(emptyList(), centerCoordinate, adaptMapViewToPois, false, false, null)
                }
            }, {})
    }

    /**
     * Appends to the current result. It does nothing when no result exists yet. The three flags
     * reset to false, and oldValue's locationMarker isn't passed on.
     */
    fun addPoisToResult(pois: List<CarouselPoiItem>) {
        searchResultMutable.value?.let { oldValue ->
            val combinedPois = oldValue.pois.toMutableList().apply {
                addAll(pois)
            }

            searchResultMutable.value =
                SearchQueryResult(
                    combinedPois,
                    oldValue.centerCoordinate,
                    false,
                    false,
                    false
                )
        }
    }

    /**
     * Keeps only the pois inside the bbox and returns the removed ones
     */
    fun applyBboxToCurrentItems(bbox: LatLonBounds): List<CarouselPoiItem> {
        // partition keeps POIs inside the bounds in first and the rest in second. For example,
        // with 3 POIs and 1 outside, the published result keeps 2 and the returned list holds 1.
        searchResultMutable.value?.let { oldValue ->
            val bboxChangedResult = oldValue.pois.asSequence().partition {
                bbox.contains(it.poiData.location.toLatLon())
            }
            searchResultMutable.value =
                SearchQueryResult(
                    bboxChangedResult.first,
                    oldValue.centerCoordinate,
                    false,
                    false,
                    false
                )

            return bboxChangedResult.second
        }

        // Without a current result, nothing is published and nothing is reported as removed.
        return emptyList()

    }


    /**
     * Any pending detail request is disposed and tourInfo is reset before the lookup. A POI ID
     * missing from the current result therefore leaves tourInfo at Resource(null).
     */
    fun getTourDetails(poiId: String) {
        tourDetailDisposable?.dispose()
        tourInfoMutable.value = Resource(null)

        searchResult.value?.pois?.find { it.poiData.id == poiId }?.let { poiData ->
            if (poiData.tourInfo != null) {
                // Cached details are served without a request, and the loading indicator isn't
                // shown.
                tourInfoMutable.value = Resource(poiData.tourInfo)
                return
            }

            // Only tour POIs trigger a request. For any other POI, tourInfo stays at
            // Resource(null).
            if(poiData.poiData.isTour) {
                // Rebuilds the search result so that only the item with this ID is marked as
                // loading.
                showLoadingIndicator(poiId)

                tourDetailDisposable = poiManager.getTourDetails(poiId)
                    .withSchedulers()
                    .subscribe({ tourData ->
                        tourInfoMutable.value = tourData
                        // Caches the loaded data on the carousel item, so the next call for the
                        // same POI returns at the early exit above.
                        poiData.tourInfo = tourData.data
                        clearLoadingIndicator()
                    }, {
                        tourInfoMutable.value = Resource(null)
                        clearLoadingIndicator()
                        it.log()
                    })
            }
        }
    }

    /**
     * Clears the loading mark on every item and publishes empty details.
     */
    fun clearTourDetails() {
        tourDetailDisposable?.dispose()
        clearLoadingIndicator()
        tourDetailDisposable = null
        tourInfoMutable.value = Resource(null)
    }

    fun clearGeocodeSearch() {
        lastSearchedLocation = null
    }

    /**
     * The list shows just a loading entry while the next location update is awaited. The found
     * position is then loaded with the default 25 elements, marked as the user's position.
     */
    fun loadPoisAtCurrentLocation(productline: Productline) {
        displayItemsMutable.value = listOf(LoadingItem())
        bind(locationManager.getLastLocationUpdate(), {
            loadPoisAtLocation(it, null, productline, isCurrentUserPosition = true)
        }, {
            // When no location can be obtained, both streams show the failure in the same form as
            // a failed load.
            searchResultMutable.value = SearchQueryResult(emptyList(), null, false, false, false)
            displayItemsMutable.value = listOf(it.toInternalException().actionableViewData)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateUserLocation() {
        // Runs only after a search has published both streams. Before that, there are no distances
        // to refresh.
        if (searchResultMutable.value != null && displayItemsMutable.value != null) {
            // Recomputes distances when no location was stored yet, or when the new fix is more
            // than 50 away in distanceTo's units from the stored one. For example, null always
            // updates, while a move of 30 keeps the old distances.
            bind(locationManager.getLastLocationUpdate(), { currentLocation ->
                if (lastUsedLocationForDistance == null || (lastUsedLocationForDistance?.distanceTo(currentLocation)
                        ?: 0.0) > 50
                ) {
                    // Stored first, so that a later resume measures movement from this fix.
                    lastUsedLocationForDistance = currentLocation
                    val locationSerializable =
                        SerializableLatLon.fromLatLon(currentLocation)
                    displayItemsMutable.value =
                        displayItemsMutable.value?.map { data ->
                            if (data is SmallPoiItem) {
                                // Each list POI is copied with its newly computed distance.
                                // Non-POI entries pass through unchanged.
                                val distance = data.poiData.updateUserLocation(
                                    locationSerializable.toLatLon()
                                )
                                return@map data.copy(distance)
                            }

                            return@map data
                        }

                    //update search result with latest distance
                    searchResultMutable.value =
                        searchResultMutable.value?.copy(
                            pois = searchResultMutable.value?.pois?.map {
                                // Carousel items are changed in place, replacing their poiData
                                // with the location-updated one. The result is then republished
                                // with shouldMoveToSinglePoi set.
                                it.poiData = it.poiData.updateUserLocation(
                                    locationSerializable.toLatLon()
                                )
                                return@map it
                            }!!,
                            shouldMoveToSinglePoi = true
                        )
                }
            })
        }
    }

    /**
     * Mutates the current items' loading flags and republishes them. A null ID clears the flag on
     * every item. The center and current-position flag are kept, and the map adaptation flag is
     * false.
     */
    private fun showLoadingIndicator(id: String?) {
        searchResultMutable.value = SearchQueryResult(
            if (searchResultMutable.value?.pois != null) {
                searchResultMutable.value?.pois!!.map {
                    it.isCurrentlyLoading = if (id != null) it.poiData.id == id else false
                    it
                }
            } else emptyList(),
            searchResultMutable.value?.centerCoordinate,
            false,
            searchResultMutable.value?.isCurrentUserPosition ?: false,
            true
        )
    }

    /**
     * Used after a detail load ends, succeeds or fails, and when details are cleared.
     */
    private fun clearLoadingIndicator() {
        showLoadingIndicator(null)
    }

    /**
     * Returned without subscribing. The caller must subscribe for the filters to be saved.
     */
    fun saveFilters(filters: List<FilterItem>): Completable {
        return filterManager.saveFilters(filters)
    }

    /**
     * Reacts only to the transition to connected in a session that started offline. Later
     * connects, and any disconnects, do nothing.
     */
    override fun onNetworkStateChange(state: ConnectivityProvider.NetworkState) {
        if (state.isConnected) {
            if (offlineMode) {
                offlineMode = false
                reloadLivedataMutable.postValue(true)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Paired with updateUserLocation on resume, which requests a new location update.
        locationManager.releaseLocationEngine()
    }

    override fun onCleared() {
        // Disposes the search streams and any detail request, then unregisters the listener that
        // init added.
        clearDisposable()
        tourDetailDisposable?.dispose()
        provider.removeListener(this)
        super.onCleared()
    }
}
