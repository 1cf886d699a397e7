/*
 * Drives the searchable map-POI screen on top of the shared base component, adding a search bar, a
 * "search here" button, filter handling and searches started by deeplinks. User actions and
 * user-driven camera moves are turned into a MapSearchRequest built from the visible map bbox and
 * handed to viewModel.applyMapSearchRequest. The viewModel's searchRequest LiveData flows back
 * into the search bar text and into lastSearchedLocation, and bottomSheetItems is collected for
 * the bottom sheet list. integrateSearchBar and integrateSearchHere store views that later code
 * reaches only through null-safe calls. setupComponentViews registers the data observers, and the
 * first onResume adds the coachmark and deeplink observers. Overridden UI state transitions slide
 * the search bar in or out after the base transition runs.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.View

import androidx.appcompat.widget.ContentFrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.rxjava3.disposables.CompositeDisposable

import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.TrackableEvent
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.AddToTripItem
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.CampingFilterBarItem
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.TourFilterBarItem
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisUiComponent
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.DeeplinkActionResolved
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryNavigationBarItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchBarButtonAction
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchBarTheme
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.getCurrentHeight
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.gracefullySwitchState

import app.maps.CameraChangeSource
import app.maps.MapCameraPosition
import app.maps.LatLon

import app.listing.ExploreListItem
import app.ui.adapter.DelegateAdapter
import location.LocationPermissionHelper
import location.LocationStateManager
import errorlist.ErrorListItem
import builder.AdapterBuilder
import app.util.hide
import app.util.show
import app.security.bindSingle
import app.security.getWindowInsets
import app.util.onNextLayout
import app.security.slideInFromTop
import app.security.slideOutToTop

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Manages UI updates and all specific element integrations for [MapPoisSearchableViewModel]
 */
class MapPoisSearchableUiComponent(
    internal val viewModel: MapPoisSearchableViewModel,
    internal val coachmarkManager: CoachmarkManager,
    private val conditionManager: ConditionManager,
    bookmarkViewModel: ManageBookmarkViewModel,
    baseActivity: FragmentActivity,
    locationManager: LocationStateManager,
    locationPermissionManager: LocationPermissionHelper,
    lifecycleOwner: LifecycleOwner,
    mapUiPlugin: MapUiPlugin,
    bottomSheet: ContentFrameLayout,
    carouselPoisView: CarouselPoisView,
    rvBottomSheet: RecyclerView,
    uiBottomSheetHandle: BottomSheetHandle
) : AbstractMapPoisUiComponent(
    baseViewModel = viewModel,
    bookmarkViewModel = bookmarkViewModel,
    activity = baseActivity,
    locationManager = locationManager,
    locationPermissionManager = locationPermissionManager,
    lifecycleOwner = lifecycleOwner,
    mapUiPlugin = mapUiPlugin,
    bottomSheet = bottomSheet,
    carouselPoisView = carouselPoisView,
    rvBottomSheet = rvBottomSheet,
    uiBottomSheetHandle = uiBottomSheetHandle
), DefaultLifecycleObserver {

    /**
     * Listener to receive search callbacks when a user clicks on searchbar elements
     */
    private var mapSearchCallback: MapSearchCallback? = null

    /**
     * Listener to receive UI callbacks
     */
    var poiItemsOverviewCallback: PoiItemsOverviewCallback? = null

    /**
     * Stays null until integrateSearchBar runs; every use goes through a null-safe call, so the
     * component keeps working without a search bar.
     */
    internal var poiSearch: PoiSearchBar? = null

    /**
     * Set by integrateSearchHere; showSearchHere writes its state to mark the button as loading or
     * idle.
     */
    private var uiSearchHereButton: AdacButton? = null

    /**
     * Set by integrateSearchHere; shown, hidden and slid together with the search bar.
     */
    private var uiSearchHereContainer: View? = null

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Guards onResume so the LiveData observers are registered only once; each extra observe call
     * would add another observer, and every deeplink action would then start several searches.
     */
    private var resumeObserversAdded = false

    /**
     * Rebinds the back button to match the current state: in Carousel it returns to
     * BottomSheetCollapsedDraggable, and in every other state it defers to the search callback. It
     * is re-run after each state change, search bar integration and view setup.
     */
    private fun adaptSearchbarToCurrentState() {
        if (currentUIState == MapPoisUIState.Carousel) {
            poiSearch?.backButtonClickListener = {
                setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
            }
        } else {
            poiSearch?.backButtonClickListener = { mapSearchCallback?.onNavigationButtonClick() }
        }
    }

    /**
     * Each factory binds list items of the class it is given. The factories that receive this get
     * a reference to the component for their rows.
     */
    override val bottomSheetAdapter: DelegateAdapter = AdapterBuilder(4)
        .addFactory(PoiSmallListItemViewHolderFactory(GenericSmallPoiItem::class.java, this, bookmarkViewModel))
        .addFactory(CategoryNavigationViewHolderFactory(CategoryNavigationBarItem::class.java, this))
        .addFactory(TourFilterBarViewHolderFactory(TourFilterBarItem::class.java, this))
        .addFactory(CampingFilterBarViewHolderFactory(CampingFilterBarItem::class.java, this))
        .addFactory(AddToTripViewHolderFactory(AddToTripItem::class.java, this))
        .addFactory(EmptyStateViewHolderFactory(EmptyStateItem::class.java))
        .addFactory(ErrorStateViewHolderFactory(ErrorListItem::class.java, this))
        .addFactory(ExploreListItemViewHolderFactory(ExploreListItem::class.java))
        .addFactory(DividerViewHolderFactory(DividerItem::class.java))
        .build()

    /**
     * Integrates a searchbar into the component.
     */
    fun integrateSearchBar(
        poiSearch: PoiSearchBar,
        theme: SearchBarTheme,
        mapSearchCallback: MapSearchCallback,
        searchBarButtonAction: SearchBarButtonAction = SearchBarButtonAction.Search
    ) {
        // Both fields must be set before adaptSearchbarToCurrentState runs below, because that
        // method reads them rather than the parameters.
        this.poiSearch = poiSearch
        this.mapSearchCallback = mapSearchCallback
        poiSearch.apply {
            setTheme(theme)
            setButtonAction(searchBarButtonAction)
            adaptSearchbarToCurrentState()
            // A null request, an empty optional or an empty resolvedQuery all clear the text. For
            // example, an emission whose orNull() is null gives name == null, so setSearchText("")
            // and clearSearchText() both run.
            viewModel.searchRequest.observe(lifecycleOwner) { searchRequest ->
                val name = searchRequest?.orNull()?.resolvedQuery
                if (name.isNullOrEmpty()) {
                    setSearchText("")
                    clearSearchText()
                } else {
                    setSearchText(name)
                }
            }
            searchClickListener = { mapSearchCallback.onSearchClick() }
            // Passes true so the callback can tell a clear-button press apart from the clearing
            // done by moveToAndSearchAtBbox, which passes false.
            searchFieldClearListener = { clearLocationSearch(true) }
        }
    }

    /**
     * Wires the "search here" button: a click shows it as loading and searches inside the visible map bbox.
     */
    fun integrateSearchHere(uiSearchHereButton: AdacButton, uiSearchHereContainer: View) {
        this.uiSearchHereButton = uiSearchHereButton
        this.uiSearchHereContainer = uiSearchHereContainer
        // The button is put into its loading state before the search starts;
        // handleMapMarkersSearch hides the container once results arrive.
        uiSearchHereButton.setOnClickListener {
            showSearchHere(true)
            searchInsideMapVisibleBbox()
        }
    }

    /**
     * The base setup runs first, so the map and bottom sheet exist before observers are attached
     * and the back button is bound.
     */
    override fun setupComponentViews() {
        super.setupComponentViews()
        setupObservers()
        adaptSearchbarToCurrentState()
    }

    /**
     * Searches the POIs of the trip segment [tripSegmentId] of the trip [tripId].
     */
    fun setupForTripSegmentOverview(tripSegmentId: String, tripId: String) {
        // The request carries the map center read at call time, so it reflects wherever the camera
        // is at that moment.
        viewModel.applyMapSearchRequest(
            MapSearchRequest.TripSegmentSearchRequest(
                tripSegmentId,
                tripId,
                (mapUiPlugin.mapView() as AdacMapView).getCurrentMapCenterLocation()
            )
        )
    }

    /**
     * Sets up all necessary observers for updating the UI with the viewModel.
     */
    private fun setupObservers() {
        // The collection runs in the lifecycleOwner's lifecycleScope and is cancelled together
        // with that scope.
        lifecycleOwner.lifecycleScope.launch {
            launch { viewModel.bottomSheetItems.collect(PoiItemsLoadedCollector(this@MapPoisSearchableUiComponent)) }
        }
        // Camera updates arrive as optionals; empty ones are dropped, and only present pairs of
        // camera position and change source reach mapPositionChanged.
        bind((mapUiPlugin.mapView() as AdacMapView).mapCameraSubject, { cameraUpdate ->
            val pair = cameraUpdate.orNull()
            if (pair != null) mapPositionChanged(pair.first, pair.second)
        })

        collectLoadedTripSegment()
    }

    /**
     * Moves the search bar and the search-here container together, so they stay aligned during
     * transitions.
     */
    private fun slideSearchBarUp() {
        poiSearch?.slideOutToTop()
        uiSearchHereContainer?.slideOutToTop()
    }

    private fun slideSearchBarDown() {
        poiSearch?.slideInFromTop()
        uiSearchHereContainer?.slideInFromTop()
    }

    /**
     * The base class applies the transition first; the back button is then rebound for newState.
     */
    override fun uiStateChanged(previousState: MapPoisUIState?, newState: MapPoisUIState) {
        super.uiStateChanged(previousState, newState)
        adaptSearchbarToCurrentState()
    }

    /**
     * The event is tracked on every resume, before the guard, while the observers below are only
     * added on the first resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        conditionManager.trackEvent(TrackableEvent.MapPoiOverviewShown)
        if (resumeObserversAdded) return
        resumeObserversAdded = true

        // Coachmarks are deferred until the map is ready, and are only triggered when the emitted
        // value is true.
        viewModel.showCoachmarksLiveData.observe(lifecycleOwner) { shouldShow ->
            if (shouldShow) runWhenMapReady { triggerCoachmarks() }
        }

        // SearchCurrentMapBbox searches the current viewport as it is. Both bbox variants first
        // move the map to the given bbox and only search there if a category is selected.
        viewModel.deeplinkActionResolved.observe(lifecycleOwner) { action ->
            when (action) {
                is DeeplinkActionResolved.SearchCurrentMapBbox -> {
                    searchInsideMapVisibleBbox()
                }
                is DeeplinkActionResolved.SearchDeeplinkBbox -> {
                    moveToAndSearchAtBbox(action.bbox)
                }
                is DeeplinkActionResolved.SearchFallbackBbox -> {
                    moveToAndSearchAtBbox(action.bbox)
                }
            }
        }
    }

    /**
     * Only CarouselPoiItem snaps select a POI in the viewModel; every other carousel item type is
     * ignored.
     */
    override fun onSnapPositionChanged(carouselItem: CarouselItem) {
        when (carouselItem) {
            is CarouselPoiItem -> viewModel.selectPoi(carouselItem.poiData.id)
            else -> {}
        }
    }

    /**
     * Triggered when the user confirms a filter
     */
    internal fun onFilterConfirm(filterItem: BaseMultiChoiceFilter<*>, changed: Boolean) {
        // The callback is notified only when the filter actually changed.
        if (changed) {
            poiItemsOverviewCallback?.onFilterChanged(filterItem)
        }

        // With no options checked, the sheet is forced into BottomSheetCollapsedBlocked, whether
        // or not the filter changed.
        if (filterItem.checkedOptions.isEmpty()) {
            setUIState(MapPoisUIState.BottomSheetCollapsedBlocked)
        }
    }

    /**
     * Updates the viewModel with the changed [filterItem] and searches inside the visible map bbox.
     *
     * @param filterItem - changed filter update in view
     */
    internal fun onFilterChange(filterItem: BaseMultiChoiceFilter<*>) {
        // The viewModel receives the updated filter before the bbox search is issued.
        viewModel.updateMapFiltersAndShowLoading(listOf(filterItem))
        if (filterItem.checkedOptions.isNotEmpty()) {
            searchInsideMapVisibleBbox()
        } else {
            searchInsideMapVisibleBbox()
        }
    }

    /**
     * Retries the last search request.
     */
    internal fun retry() {
        viewModel.retryLastRequest()
    }

    /**
     * existingRequest is the last request only if it is a QuerySearch. Any other request type, or
     * no request at all, yields null through the safe cast, so a previous text query is carried
     * into the bbox search but other request kinds are not.
     */
    internal fun searchInsideMapVisibleBbox() {
        getMapBboxForSearch { mapBbox, mapCenter ->
            viewModel.applyMapSearchRequest(
                MapSearchRequest.MapVisibleBBoxSearchRequest(
                    mapBBox = mapBbox,
                    existingRequest = lastSearchedLocation as? MapSearchRequest.SyncedSearchRequest.QuerySearch,
                    userLocation = locationManager.getReadyLocation(),
                    mapCenter = mapCenter
                )
            )

        }
    }

    /**
     * Only camera moves made by the user show the button, in its idle state, and not in CustomPoi.
     * Programmatic moves, such as the one in moveToAndSearchAtBbox, leave it untouched.
     */
    private fun mapPositionChanged( cameraPosition: MapCameraPosition, cameraChangeSource: CameraChangeSource) {
        if (cameraChangeSource == CameraChangeSource.USER && currentUIState != MapPoisUIState.CustomPoi) {
            showSearchHere(false)
        }
    }

    /**
     * Selects [DEFAULT_MAP_CATEGORY] and searches inside the visible map bbox.
     */
    fun selectTheDefaultProductLine() {
        // The category is set before the search, so the bbox search runs with DEFAULT_MAP_CATEGORY
        // selected.
        viewModel.updateMapCategoryAndShowLoading(DEFAULT_MAP_CATEGORY)
        searchInsideMapVisibleBbox()
    }

    /**
     * A finished marker search hides the search-here button that a click or a user camera move had
     * shown.
     */
    override fun handleMapMarkersSearch(mapPoisResult: MapPoisResult) {
        super.handleMapMarkersSearch(mapPoisResult)
        hideSearchHere()
    }

    //region MAP SEARCH ACTIONS

    /**
     * Sets the map insets for the current bottomSheet state and passes the resulting map bbox and
     * map center to [onBboxReady], if both are available.
     */
    @Suppress("LongMethod")
    private fun getMapBboxForSearch(onBboxReady: (mapBbox: BoundingBox, searchLocation: LatLon) -> Unit) {
        //clear tour polylines
        (mapUiPlugin.mapView() as AdacMapView).clearTourPolylines()

        // The bottom inset is set before the bbox is read, so getCurrentBboxWithInsets reflects
        // the map area above that inset.
        when (bottomSheetState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // For example, a parentHeight of 1999.6 and an initialHeight of 600 give 1399.6,
                // which is rounded to a bottom inset of 1400 px.
                val uncoveredMapHeight =
                    bottomSheetBehavior.parentHeight - bottomSheetBehavior.initialHeight
                mapUiPlugin.setMapInsetsPx(bottom = uncoveredMapHeight.roundToInt())

                val currentMapCenter = (mapUiPlugin.mapView() as AdacMapView).getCurrentMapCenterLocation()

                val mapBbox = (mapUiPlugin.mapView() as AdacMapView).getCurrentBboxWithInsets()
                // If either the bbox or the center is null, onBboxReady is not called and no
                // search request is made.
                if (mapBbox != null && currentMapCenter != null) onBboxReady(mapBbox, currentMapCenter)

            }

            else -> {
                // In every non-expanded state, bottomSheetHeight is used directly as the bottom
                // inset.
                mapUiPlugin.setMapInsetsPx(bottom = bottomSheetHeight)

                val currentMapCenter = (mapUiPlugin.mapView() as AdacMapView).getCurrentMapCenterLocation()

                val mapBbox = (mapUiPlugin.mapView() as AdacMapView).getCurrentBboxWithInsets()

                if (mapBbox != null && currentMapCenter != null) onBboxReady(mapBbox, currentMapCenter)
            }
        }
    }

    /**
     * Half expands the bottomSheet, moves the map to [bbox] and, if a map category is selected,
     * searches inside [bbox].
     */
    private fun moveToAndSearchAtBbox(bbox: BoundingBox) {
        // Passes false because this clearing is not a clear-button press; the search text is
        // emptied before the move.
        clearLocationSearch(false)
        // Once the sheet is switched to half-expanded, the block uses that sheet's current height
        // as the bottom inset, then moves the map to bbox.
        bottomSheetBehavior.gracefullySwitchState(lifecycleOwner, BottomSheetBehavior.STATE_HALF_EXPANDED) {
            mapUiPlugin.setMapInsetsPx(bottom = bottomSheetBehavior.getCurrentHeight())
            mapUiPlugin.requestMapMove(MapMoveBehavior.MoveToBoundingBox(bbox))

            // Only a QuerySearch survives the cast; any other request type becomes null.
            val preSearchedLocation =
                lastSearchedLocation as? MapSearchRequest.SyncedSearchRequest.QuerySearch //get current query, to use it in map bb center search

            // takeIf returns null when no category is selected, so the map still moves but no
            // search request is sent. Unlike searchInsideMapVisibleBbox, no mapCenter is passed
            // here.
            viewModel.takeIf { viewModel.selectedMapCategory != null }?.applyMapSearchRequest(
                request = MapSearchRequest.MapVisibleBBoxSearchRequest(
                    mapBBox = bbox,
                    existingRequest = preSearchedLocation,
                    userLocation = locationManager.getReadyLocation()
                )
            )
        }
    }

    /**
     * Notifies the callback first, then empties the search bar text; both steps are skipped
     * silently when the callback or the bar was never integrated.
     */
    fun clearLocationSearch(clearButtonClicked: Boolean) {
        mapSearchCallback?.onSearchResultCleared(clearButtonClicked)
        poiSearch?.setSearchText("")
    }

    //endregion

    private fun showSearchHere(isLoading: Boolean) {
        // Nothing happens in states whose searchHereCanBeShown is false, so neither the visibility
        // nor the button state changes there.
        if (currentUIState.searchHereCanBeShown) {
            uiSearchHereContainer.show()
            // A true isLoading sets button state 1; a false one sets state 0.
            if (isLoading) {
                uiSearchHereButton?.state = 1
            } else {
                uiSearchHereButton?.state = 0
            }
        }
    }

    /**
     * Hides the container unconditionally, whatever the current UI state.
     */
    internal fun hideSearchHere() {
        uiSearchHereContainer.hide()
    }

    /**
     * Going to fullscreen slides the search bar and search-here container out of view.
     */
    override fun switchCollapsedToFullscreen(transitionDone: (() -> Unit)?) {
        super.switchCollapsedToFullscreen(transitionDone)
        slideSearchBarUp()
    }

    /**
     * Each transition back from custom POI or fullscreen slides the search bar and container back
     * in after the base transition runs.
     */
    override fun switchCustomPoiToCarouselState(transitionDone: (() -> Unit)?) {
        super.switchCustomPoiToCarouselState(transitionDone)
        slideSearchBarDown()
    }

    override fun switchCustomPoiToCollapsedState(
        targetState: MapPoisUIState.BottomSheetCollapsed,
        transitionDone: (() -> Unit)?
    ) {
        super.switchCustomPoiToCollapsedState(targetState, transitionDone)
        slideSearchBarDown()
    }

    override fun switchFullscreenToCarouselState(transitionDone: (() -> Unit)?) {
        super.switchFullscreenToCarouselState(transitionDone)
        slideSearchBarDown()
    }

    override fun switchFullscreenToCollapsed(transitionDone: (() -> Unit)?) {
        super.switchFullscreenToCollapsed(transitionDone)
        slideSearchBarDown()
    }

  override fun switchToCustomPoiState(
        currentState: MapPoisUIState?,
        transitionDone: (() -> Unit)?,
        onTransitionNotSupported: () -> Unit
    ) {
        super.switchToCustomPoiState(
            currentState = currentState,
            transitionDone = transitionDone,
            onTransitionNotSupported = onTransitionNotSupported
        )
        // Custom POI hides the search-here container outright and slides only the search bar out.
        hideSearchHere()
        poiSearch?.slideOutToTop()
    }

    /**
     * The search request last emitted by the viewModel, if any.
     */
    val lastSearchedLocation: MapSearchRequest.SyncedSearchRequest?
        get() = viewModel.searchRequest.value?.orNull()

    /**
     * Shows the map long press coachmark once the map view has been laid out.
     */
    internal fun triggerCoachmarks() {
        // The coachmark is created on the next layout of the map view, so it is only triggered
        // once the map has been laid out.
        val view: View = mapUiPlugin.mapView()
        view.onNextLayout {
            val placeFilterCoachmarkTrigger: CoachmarkTrigger =
                coachmarkManager.getDefinedCoachmarkTrigger(
                    DefinedCoachmarkTrigger.MAP_LONG_PRESS_COACHMARK,
                    PlaceFilterCoachmarkTrigger(this)
                )
            coachmarkManager.triggerCoachmark(placeFilterCoachmarkTrigger)
        }
    }

    /**
     * Applies the top window inset plus the searchbar height as top map inset, then calls [done].
     */
    override fun applyTopInsetToMapView(done: () -> Unit) {
        // The top map inset is the window's top inset plus the search bar's measured height, or 0
        // without a search bar. For example, 96 + 168 gives 264 px; done runs only after the inset
        // is applied.
        bindSingle(activity.getWindowInsets(), { topInset: Int ->
            mapUiPlugin.setMapInsetsPx(
                top = topInset + (poiSearch?.measuredHeight ?: 0)
            )
            done()
        })
    }

    companion object {
        /**
         * Used by selectTheDefaultProductLine as the category to select before searching.
         */
        val DEFAULT_MAP_CATEGORY = MapCategory.HIGHLIGHTS
    }
}
