/*
 * Holds the shared state of a map screen with points of interest: flows for bottom sheet list
 * items, carousel items and map markers, each starting as MapIdle, plus a flow of optional tour
 * info. Subclasses supply publishMapAndCarouselPois and refreshMapMarkers, and the base class
 * calls them when a POI is selected or cleared, or when the visible bounding box changes.
 * Selecting a POI that matches a TourStart marker loads tour info, either from the carousel item's
 * cached value or once from the detail use case, and marks the matching carousel item as loading
 * until the request ends. Carousel items outside the visible box are set aside in
 * hiddenPoisOutsideVisibleArea and can be appended back later.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import state.MapEvent.MapDataLoaded
import state.MapEvent
import state.MapEvent.MapIdle
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.NoMapMovement
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior.SingleMoveToMarkersAndLocation
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.TourMarkerData.TourStart
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import app.listing.ListItem
import app.maps.Bbox
import app.navigation.progress.Logger
import com.google.common.base.Optional
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import binding.Bindable

abstract class AbstractMapPoisViewModel(
    app: Application,
    private val getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    private val onboardingRepository: OnboardingRepository
) : AndroidViewModel(app), Bindable, MapPoisViewModel {

    /**
     * The backing flow is not private, so code outside the class can emit into it, while the
     * interface exposes only the read-only view below.
     */
    val _bottomSheetItems = MutableStateFlow<MapEvent<List<ListItem>>>(MapIdle)
    override val bottomSheetItems: StateFlow<MapEvent<List<ListItem>>> = _bottomSheetItems.asStateFlow()

    val _carouselItems = MutableStateFlow<MapEvent<List<CarouselItem>>>(MapIdle)
    override val carouselItems: StateFlow<MapEvent<List<CarouselItem>>> = _carouselItems.asStateFlow()

    val _mapMarkers = MutableStateFlow<MapEvent<MapPoisResult>>(MapIdle)
    override val mapMarkers: StateFlow<MapEvent<MapPoisResult>> = _mapMarkers.asStateFlow()

    /**
     * An absent value means no tour details are shown.
     */
    private val _tourInfo = MutableStateFlow<Optional<*>>(Optional.absent<Any>())
    override val tourInfo: StateFlow<Optional<*>> = _tourInfo

    val currentBottomSheetItems: List<ListItem>?
        get() = _bottomSheetItems.value.data()

    /**
     * Keeps only CarouselPoiItem entries. The tour lookup, the loading flag and both bbox methods
     * all work on this filtered list.
     */
    open val currentCarouselItems: List<CarouselPoiItem>?
        get() = _carouselItems.value.data()?.filterIsInstance<CarouselPoiItem>()

    open val currentMapMarkers: List<MarkerData>?
        get() = _mapMarkers.value.data()?.pois

    private var _selectedPoiId: String? = null
    override val selectedPoiId: String?
        get() = _selectedPoiId

    abstract fun publishMapAndCarouselPois(
        pois: List<CarouselPoiItem>,
        mapMoveBehavior: MapMoveBehavior
    )

    /**
     * Held apart from disposables so a pending tour request can be cancelled alone when the
     * selection changes.
     */
    private var tourDetailDisposable: Disposable? = null
    var _bbox: Bbox? = null
        private set

    var hiddenPoisOutsideVisibleArea: List<CarouselPoiItem>? = null

    override var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Disposes the pending tour request first, then clears the shared composite.
     */
    public override fun onCleared() {
        super.onCleared()
        tourDetailDisposable?.dispose()
        clearDisposable()
    }

    abstract fun refreshMapMarkers(mapMoveBehavior: MapMoveBehavior)

    /**
     * Markers are refreshed before the TourStart markers are read, so the lookup sees whatever
     * that refresh has already emitted. Tour details are fetched only when the selected id matches
     * a TourStart marker; otherwise any earlier tour info and loading flag are cleared.
     */
    override fun selectPoi(selectedPoiId: String) {
        _selectedPoiId = selectedPoiId
        refreshMapMarkers(NoMapMovement)

        val tourStart = currentMapMarkers?.filterIsInstance<TourStart>()

        if(tourStart.isNullOrEmpty()) {
            clearTourDetails()
            return
        }

        if(tourStart.any { it.id == selectedPoiId }) {
            getTourDetails(selectedPoiId)
        }
        else { // no tour detail info available
            clearTourDetails()
        }
    }

    private fun clearTourDetails() {
        clearLoadingIndicator()
        // A reference that is already disposed is left in place, and only a live request is
        // cancelled and dropped.
        if(tourDetailDisposable != null && !tourDetailDisposable!!.isDisposed) {
            tourDetailDisposable?.dispose()
            tourDetailDisposable = null
        }
        if(_tourInfo.value.isPresent) {
            _tourInfo.tryEmit(Optional.absent<Any>())
        }
    }

    override fun clearSelectedPoi() {
        _selectedPoiId = null
        refreshMapMarkers(NoMapMovement)
    }

    /**
     * Cancels any earlier request first, so a late result for a previously selected POI cannot
     * overwrite this one. Returns silently if no carousel item has this id.
     */
    private fun getTourDetails(poiId: String) {
        clearTourDetails()

        val carouselItem = currentCarouselItems?.find { it.poiData.id == poiId } ?: return

        if(carouselItem.tourInfo != null) {
            _tourInfo.tryEmit(Optional.fromNullable(carouselItem.tourInfo))
        }
        else {
            showLoadingIndicator(poiId)

            // Takes only the first emission. On success the result is cached on the carousel item,
            // so selecting it again skips the use case. On failure tour info is reset and the
            // error is logged.
            tourDetailDisposable = getDefaultPoiDetailByIdUseCase(poiId).firstOrError().subscribe({
                _tourInfo.tryEmit(Optional.fromNullable(it.tourInfo))
                carouselItem.tourInfo = it.tourInfo

                clearLoadingIndicator()
            },{
                clearLoadingIndicator()
                _tourInfo.tryEmit(Optional.absent<Any>())
                Logger.logError(it)
            })
        }
    }

    private fun showLoadingIndicator(poiId: String?) {
        currentCarouselItems?.let { carouselItems ->
            val carouselItemsLoadingStateUpdate = carouselItems.map { carouselItem ->
                carouselItem.currentlyLoading = (poiId?.let { carouselItem.poiData.id == it } ?: false)
                carouselItem
            }
            // The items are the same objects changed in place and are re-emitted as a new
            // MapDataLoaded list that holds only CarouselPoiItem entries.
            _carouselItems.tryEmit(MapDataLoaded(carouselItemsLoadingStateUpdate))
        }
    }

    private fun clearLoadingIndicator() {
        showLoadingIndicator(null)
    }

    /**
     * Appends the hidden items after the visible ones and republishes without moving the map. It
     * does nothing when the hidden list is null or empty or there are no carousel items, and it
     * leaves the hidden list as it is.
     */
    override fun showPoisOutsideVisibleArea() {
        hiddenPoisOutsideVisibleArea?.let { hiddenCarouselPois ->
            if(hiddenCarouselPois.isNotEmpty()) {
                currentCarouselItems?.let {
                    val allCarouselPois = it.toMutableList()
                    allCarouselPois.addAll(hiddenCarouselPois)
                    publishMapAndCarouselPois(allCarouselPois, NoMapMovement)
                }
            }
        }
    }

    override fun hideCarouselPoisOutsideVisibleBBox(bbox: Bbox) {
        _bbox = bbox
        // partition puts items inside the box in first and the rest in second. For example, with 5
        // items of which 3 are inside, the 3 are published with a single move to markers and
        // location, and the 2 are stored as hidden. With no carousel items, nothing is published
        // and the hidden list becomes empty.
        hiddenPoisOutsideVisibleArea = currentCarouselItems?.partition { bbox.contains(it.poiData.location.toLatLng()) }?.also {
            publishMapAndCarouselPois(it.first, SingleMoveToMarkersAndLocation())
        }?.second ?: emptyList()
    }


    override fun clearDisposable() { disposables.clear() }
}
