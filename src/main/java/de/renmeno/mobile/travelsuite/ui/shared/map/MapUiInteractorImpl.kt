/*
 * Coordinates a map screen that shows results in one of two modes: a draggable bottom sheet, or a
 * horizontal carousel of short POI cards above the map. LiveData from PlaceViewModel (search
 * results, display items, geocode results, tour info) is turned into map markers, polylines,
 * search text and carousel items. User actions flow back to the view model as load calls: the
 * search-here button, the locate button and carousel snapping. Those calls use a bounding box
 * taken from the map after insetting the part covered by the sheet or carousel. Shared mutable
 * state includes currentMapUiState, selectedProductline, the sheet state saved while blocked and
 * the carousel POIs set aside by a bbox filter. Search bar and search-here listeners are attached
 * in setup only if integrateSearchBar and integrateSearchHere were called before it.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.ContentFrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.android.extensions.view.util.bottomSheetBehaviorOf
import common.android.extensions.view.util.insetsChanges
import common.android.extensions.view.util.toPx
import common.android.extensions.view.util.toPxF
import app.maps.LatLon
import core.common.map.model.MapMovement.MoveSource
import core.common.map.model.MapPosition
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.coreui.AdacButton
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.tracking.EventCategory
import de.renmeno.mobile.travelsuite.data.tracking.MapTracker
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.main.PlaceViewModel
import de.renmeno.mobile.travelsuite.logic.main.SearchQueryResult
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.RecyclerViewMarginDecoration
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.ui.search.PoiSearchBar
import de.renmeno.mobile.travelsuite.ui.shared.LinearLayoutManagerWithAdapterCallback
import de.renmeno.mobile.travelsuite.ui.shared.OnSnapPositionChangeListener
import de.renmeno.mobile.travelsuite.ui.shared.SnapHelperOneByOne
import de.renmeno.mobile.travelsuite.ui.shared.SnapOnScrollListener
import de.renmeno.mobile.travelsuite.ui.shared.behaviours.AnchoredFabsBehaviour
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.shared.elements.UserLocationMode
import de.renmeno.mobile.travelsuite.util.extensions.getCurrentHeight
import de.renmeno.mobile.travelsuite.util.extensions.gracefullySwitchState
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeInVisible
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import core.base.ui.adapter.registerHolder
import de.renmeno.mobile.travelsuite.util.extensions.startSlideDownAnimation
import de.renmeno.mobile.travelsuite.util.extensions.startSlideDownInScreen
import de.renmeno.mobile.travelsuite.util.extensions.startSlideUpAnimation
import de.renmeno.mobile.travelsuite.util.extensions.updateData
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionManager
import de.renmeno.tourset.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Receives every view it drives through the constructor and never inflates any itself.
 * Subscriptions made with bind go into disposables through BaseDisposableParent.
 */
class MapUiInteractorImpl(
    private val baseActivity: FragmentActivity,
    private val locationManager: LocationManager,
    private val locationPermissionManager: LocationPermissionManager,
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: PlaceViewModel,
    private val rvCarouselShortPois: RecyclerView,
    private val mapView: AdacMapView,
    private val mapFabWrapper: FrameLayout,
    private val bottomSheet: ContentFrameLayout,
    private val carouselShortPoisWrapper: FrameLayout,
    private val mapFab: FloatingActionButton,
    private val rvBottomSheetContent: RecyclerView,
    private val uiBottomSheetHandle: BottomSheetHandle,
) : MapUiInteractor,
    BaseDisposableParent {

    companion object {
        /**
         * Reset target for selectedProductline. When it is selected, showPoisResultOnMap passes no
         * productline filter to the markers.
         */
        val DEFAULT_PRODUCTLINE = Productline.SUGGESTIONS
    }

    private var poiSearch: PoiSearchBar? = null
    /**
     * Set when the carousel snaps to a POI and reselected on the map each time markers are
     * redrawn. Cleared when switching back to the bottom sheet.
     */
    private var lastSelectedPoiInCarousel: PoiItemData? = null
    private var itemActionListeners: ItemActionListeners? = null
    /**
     * Holds what viewModel.applyBboxToCurrentItems returned in useVisiblePoisForCarousel. These
     * items are handed back through addPoisToResult when the bottom sheet returns.
     * getMapBboxForSearch clears it before every new search.
     */
    private var removedCarouselPois: List<CarouselPoiItem>? = null
    /**
     * Stays null until integrateSearchBar runs. While it is null, adaptSearchbarToCurrentState
     * leaves the navigation drawable untouched but still replaces the click listener.
     */
    private var defaultNavButtonIcon: Int? = null
    override var lastSearchedLocation: PoiSearchItemData? = null
    private var poiItemsCallback: PoiItemsCallback? = null
    private var lastLocationEnabledState: Boolean? = null
    /**
     * A null value disables searchNearby and keeps the search-here button hidden when the map
     * moves.
     */
    override var selectedProductline: Productline? = DEFAULT_PRODUCTLINE
    private var tripSegment: TripSegment? = null
    private var eventCategory: EventCategory? = null
    private var defaultBbox: BoundingBox? = null
    private var defaultLocation: LatLon? = null
    private var mapSearchListeners: MapSearchListeners? = null
    private var uiSearchHereButton: AdacButton? = null
    private var deeplinkScheduledWhenMapReady = false
    /**
     * Starts in bottom-sheet mode. Only setMapOverviewState changes it.
     */
    override var currentMapUiState: MapOverviewState = MapOverviewState.BottomSheet
    /**
     * Assigned in setBottomSheetContent. Reading it before setup has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var snapOnScrollListener: SnapOnScrollListener
    private var bottomSheetItemsLaidOut: (() -> Unit)? = null
    /**
     * The resting sheet state recorded when blocking starts, restored and cleared on unblock. A
     * null value means there is nothing to restore.
     */
    private var bottomSheetStateBeforeBlockedState: Int? = null
    /**
     * Looked up once from the sheet view when the object is constructed, so later changes to the
     * sheet's layout params are not picked up.
     */
    private var bottomSheetBehavior: AdacBottomSheetBehavior<ContentFrameLayout> = bottomSheet.bottomSheetBehaviorOf()
    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Each factory reads itemActionListeners when a holder is created, not when the adapter is
     * built. Holders created before setListeners therefore get null, and holders created later get
     * the stored listeners.
     */
    override val bottomSheetAdapter: TypedViewHolderAdapter<Any> = TypedViewHolderAdapter.Builder<Any>()
        .registerHolder { parent: ViewGroup -> LargePoiItemViewHolder(parent, baseActivity, itemActionListeners, this@MapUiInteractorImpl) }
        .registerHolder { parent: ViewGroup -> CategoryNavigationBarItemCarouselViewHolder(parent, this@MapUiInteractorImpl, baseActivity, itemActionListeners) }
        .registerHolder { parent: ViewGroup -> TourFilterBarViewHolder(parent, this@MapUiInteractorImpl, baseActivity) }
        .registerHolder { parent: ViewGroup -> TitleHeaderViewHolder(parent) }
        .registerHolder { parent: ViewGroup -> AddPoisToTripBoxViewHolder(parent, this@MapUiInteractorImpl, baseActivity, itemActionListeners) }
        .registerHolder { parent: ViewGroup -> CarouselEmptyStateViewHolder(parent) }
        .registerHolder { parent: ViewGroup -> ActionableErrorViewHolder(parent, this@MapUiInteractorImpl) }
        .registerHolder { parent: ViewGroup -> LoadingItemViewHolder(parent) }
        .registerHolder { parent: ViewGroup -> DividerViewHolder(parent) }
        .build()

    // Adapter of the horizontal POI carousel shown above the map.
    val poiShortInfoAdapter: TypedViewHolderAdapter<CarouselItem> = TypedViewHolderAdapter.Builder<CarouselItem>()
        .registerHolder { parent: ViewGroup -> CarouselShortPoiViewHolder(parent, baseActivity, itemActionListeners, this@MapUiInteractorImpl) }
        .registerHolder { parent: ViewGroup -> CarouselMapSearchHintViewHolder(parent) }
        .build()

    /**
     * In carousel mode the navigation button shows a back arrow and returns to bottom-sheet mode.
     * In bottom-sheet mode it shows the default icon and forwards clicks to mapSearchListeners. It
     * runs again after each mode switch completes.
     */
    fun adaptSearchbarToCurrentState() {
        defaultNavButtonIcon?.let { icon ->
            ContextCompat.getDrawable(
                baseActivity,
                if (currentMapUiState == MapOverviewState.Carousel) R.drawable.ic_arrow_left
                else icon
            )?.let { drawable ->
                poiSearch?.setNavigationDrawable(drawable)
            }
        }
        if (currentMapUiState == MapOverviewState.Carousel) {
            poiSearch?.setNavigationClickListener {
                setMapOverviewState(MapOverviewState.BottomSheet)
            }
        } else {
            poiSearch?.setNavigationClickListener {
                mapSearchListeners?.onNavigationButtonClick()
            }
        }
    }

    /**
     * Recomputes the map's top inset on every window-inset emission as search bar height plus its
     * top margin plus the inset, then applies toPx. For example, 48 + 8 + 24 gives 80 before
     * conversion. A missing dimension counts as 0.
     */
    fun applyTopInsetToMapView() {
        baseActivity?.let { activity ->
            bind(activity.insetsChanges(), { inset ->
                mapView.setInsetTop(((baseActivity?.resources?.getDimensionPixelSize(R.dimen.searchbar_height) ?: 0) + (baseActivity?.resources?.getDimensionPixelSize(R.dimen.searchbar_top_margin) ?: 0) + inset).toPx())
            }, { })
        }
    }

    /**
     * Resets every trace of a geocoded location: the stored item, the view model search, the
     * search text and the map marker.
     */
    override fun clearLocationSearch() {
        lastSearchedLocation = null
        viewModel.clearGeocodeSearch()
        poiSearch?.setSearchText("")
        mapView.removeLocationMarker()
    }

    fun clearTourOutline() {
        viewModel.clearTourDetails()
    }

    /**
     * Hands the map moveToUserLocation as its callback, then subscribes to map position changes.
     * Only emissions that carry a value are forwarded, as position and move source, to
     * mapPositionChanged. If the map returns no position stream, nothing is subscribed.
     */
    fun configureMap() {
        mapView.setup(
            viewLifecycleOwner,
            { moveToUserLocation() },
            true
        )

        mapView.getCurrentMapPosition()?.let { currentMapPosition ->
            bind(currentMapPosition, { mapPosition ->
                mapPosition.value?.let {
                    mapPositionChanged(it.first, it.second)
                }
            }, { })
        }
    }

    override fun getBottomSheetBehavior(): AdacBottomSheetBehavior<*> = bottomSheetBehavior

    val currentBottomSheetHeight: Int
        get() = bottomSheetBehavior.getCurrentHeight()

    override val currentBottomSheetState: Int get() = bottomSheetBehavior.state

    /**
     * Sets the bottom inset so the fetched bbox excludes the area hidden by the sheet. When the
     * sheet is expanded, it uses parent height minus initial height instead of the full sheet
     * height; for example, 2000 − 600 gives 1400. onBboxFetched is not called when the map returns
     * no bbox.
     */
    fun getMapBboxForSearch(onBboxFetched: (BoundingBox) -> Unit) {
        removedCarouselPois = null
        mapView.removePolyline()
        if (currentBottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            // expanded: inset the map by the parent height minus the sheet's initial height
            val bboxThreshold = (bottomSheetBehavior.parentHeight - bottomSheetBehavior.initialHeight).toInt()
            mapView.setInsetBottom(bboxThreshold.toPx())
            mapView.getCurrentBboxWithInsets()?.let(onBboxFetched)
        } else {
            mapView.setInsetBottom(currentBottomSheetHeight.toPx())
            mapView.getCurrentBboxWithInsets()?.let(onBboxFetched)
        }
    }

    /**
     * Stores the search bar and listeners, then observes geocode results. A result with a POI
     * becomes the location search. A result without one only echoes the query text. Either kind
     * can also move the map to a bbox.
     */
    override fun integrateSearchBar(poiSearch: PoiSearchBar, defaultNavButtonIcon: Int, mapSearchListeners: MapSearchListeners) {
        this.poiSearch = poiSearch
        this.mapSearchListeners = mapSearchListeners
        this.defaultNavButtonIcon = defaultNavButtonIcon

        viewModel.geocodeResult.observe(viewLifecycleOwner, Observer { geocodeResult ->
            val poi = geocodeResult.poiSearchItemData
            if (poi != null) {
                setLocationSearch(poi)
            } else {
                poiSearch.setSearchText(geocodeResult.query)
            }
            geocodeResult.moveToBBox?.let { bbox -> mapView.moveToBbox(bbox) }
        })
    }

    override fun integrateSearchHere(uiSearchHereButton: AdacButton) {
        this.uiSearchHereButton = uiSearchHereButton
    }

    /**
     * Only moves made by the user reveal the search-here button, and only while a productline is
     * selected. Programmatic camera moves leave it alone.
     */
    fun mapPositionChanged(@Suppress("UNUSED_PARAMETER") mapPosition: MapPosition, moveSource: MoveSource) {
        if (moveSource == MoveSource.USER && selectedProductline != null) {
            uiSearchHereButton?.makeVisible()
        }
    }

    /**
     * Sets the bottom inset first so centering accounts for the carousel or sheet. With permission
     * ready, it tracks the event and centers on the user. Otherwise it shows the permission
     * dialog. The dialog callback switches the map to live location and searches nearby.
     */
    fun moveToUserLocation() {
        if (currentMapUiState == MapOverviewState.Carousel) {
            mapView.setInsetBottom(rvCarouselShortPois.height.toPx())
        } else {
            mapView.setInsetBottom(currentBottomSheetHeight.toPx())
            if (selectedProductline != null) {
                uiSearchHereButton?.makeVisible()
            }
        }
        if (locationPermissionManager.isLocationPermissionReady()) {
            eventCategory?.let { category ->
                when (category) {
                    EventCategory.MAP -> MapTracker.trackMapCurrentPosition()
                    EventCategory.TRIPS -> TripTracker.trackTripCurrentPosition()
                    else -> null
                }
            }
            mapView.moveToUserLocation(locationManager)
        } else {
            // Captured before the dialog so the callback can tell a new grant from an existing
            // one. Only a new grant is tracked.
            val alreadyAcceptedPermission = locationPermissionManager.isLocationPermissionGiven()
            locationPermissionManager.showLocationRequestDialog {
                lastLocationEnabledState = true
                if (!alreadyAcceptedPermission) {
                    eventCategory?.let { category ->
                        when (category) {
                            EventCategory.MAP -> MapTracker.trackMapCurrentPositionLocationPermission()
                            EventCategory.TRIPS -> TripTracker.trackTripLocationPermission()
                            else -> null
                        }
                    }
                }
                mapView.showUserLocation(UserLocationMode.LIVE)
                searchNearby()
            }
        }
    }

    /**
     * Item decorations are invalidated after the next layout pass. The bottom sheet adapter is
     * reassigned so its rows are rebuilt for the new configuration.
     */
    override fun onConfigurationChanged() {
        rvCarouselShortPois?.post {
            rvCarouselShortPois.invalidateItemDecorations()
        }
        rvBottomSheetContent.adapter = bottomSheetAdapter
    }

    /**
     * Searches inside the visible, inset-corrected map area with the current productline and trip
     * segment.
     */
    override fun searchAtCurrentBbox(showOnlyMap: Boolean) {
        getMapBboxForSearch {
            viewModel.loadContentsAtBbox(
                it,
                selectedProductline,
                showOnlyMap = showOnlyMap,
                tripSegment = tripSegment
            )
        }
    }

    @SuppressLint("MissingPermission")
    override fun searchNearby(isInitialCall: Boolean) {
        selectedProductline?.let { productline ->
            if (locationPermissionManager.isLocationPermissionReady()) {
                viewModel.loadPoisAtCurrentLocation(productline)
            } else {
                if (isInitialCall) {
                    viewModel.loadPoisAtLocation(
                        null,
                        lastSearchedLocation,
                        selectedProductline,
                        maxDistance = 100,
                        tripSegment = tripSegment
                    )
                } else {
                    searchAtCurrentBbox(true)
                }
            }
        }
    }

    /**
     * Waits for the carousel's next layout before scrolling, so the target index exists. The map
     * selection and tour outline are then updated to match the POI.
     */
    fun selectCarouselPoi(index: Int, poi: PoiItemData) {
        rvCarouselShortPois?.let { carousel ->
            carousel.onLayoutCallback {
                rvCarouselShortPois.smoothScrollToPosition(index)
                mapView.selectPoiOnMap(poi)
                if (poi.isTour()) {
                    showTourOutline(poi.id)
                } else {
                    clearTourOutline()
                }
            }
        }
    }

    /**
     * Restores the default productline, resets and hides the search-here button, then reloads the
     * visible area.
     */
    override fun selectTheDefaultProductLine() {
        this.selectedProductline = DEFAULT_PRODUCTLINE
        uiSearchHereButton?.setState(0)
        uiSearchHereButton?.makeGone()
        searchAtCurrentBbox()
    }

    /**
     * Blocking stores the resting state unless the sheet is dragging or settling, collapses the
     * sheet and then disables dragging. If the sheet is already blocked, blocking only updates the
     * peek height and does not invoke onDone. The default peek height comes from the
     * bottom_sheet_peek_height dimension.
     */
    fun setBottomSheetBlockedState(
        block: Boolean,
        peekHeight: Int = baseActivity.resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height),
        onDone: (() -> Unit)? = null,
    ) {
        if (block) {
            if (!bottomSheetBehavior.blockDragging) {
                uiBottomSheetHandle?.makeGone()
                // remember the resting state so it can be restored when unblocked
                if (currentBottomSheetState != BottomSheetBehavior.STATE_SETTLING && currentBottomSheetState != BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetStateBeforeBlockedState = currentBottomSheetState
                }
                // Dragging is disabled, and onDone runs, only in the completion callback of the
                // switch to collapsed.
                bottomSheetBehavior.gracefullySwitchState(viewLifecycleOwner, BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.blockDragging = true
                    onDone?.invoke()
                }
            }
            bottomSheetBehavior.peekHeight = peekHeight
        } else {
            // Unblocking restores the saved state only if one was recorded. Otherwise it only
            // releases a blocked sheet and runs onDone. Clearing the saved state makes a second
            // unblock a no-op.
            bottomSheetStateBeforeBlockedState?.let { lastState ->
                uiBottomSheetHandle?.makeVisible()
                bottomSheetBehavior.blockDragging = false
                bottomSheetBehavior.peekHeight = peekHeight
                bottomSheetBehavior.gracefullySwitchState(viewLifecycleOwner, lastState) {
                    onDone?.invoke()
                }
                bottomSheetStateBeforeBlockedState = null
            } ?: run {
                if (bottomSheetBehavior.blockDragging) {
                    uiBottomSheetHandle?.makeVisible()
                    bottomSheetBehavior.blockDragging = false
                    bottomSheetBehavior.peekHeight = peekHeight
                }
                onDone?.invoke()
            }
        }
    }

    /**
     * Installs both adapters and attaches a one-by-one snap helper to the carousel. The scroll
     * listener reports the snapped position only when scrolling goes idle. The bottom sheet gets a
     * layout manager that calls bottomSheetItemsLaidOut after its items are laid out.
     */
    fun setBottomSheetContent() {
        rvBottomSheetContent.adapter = bottomSheetAdapter

        rvCarouselShortPois.adapter = poiShortInfoAdapter

        val snapHelper = SnapHelperOneByOne()
        snapHelper.attachToRecyclerView(rvCarouselShortPois)

        val snapOnSpaceScrollListener = SnapOnScrollListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            object : OnSnapPositionChangeListener {
                // Items that are not CarouselPoiItem are ignored, such as the search hint. A
                // snapped POI moves the map only if it is off screen, then gets selected. The tour
                // outline is shown for tours and cleared otherwise.
                override fun onSnapPositionChange(position: Int) {
                    (poiShortInfoAdapter.items[position] as? CarouselPoiItem)?.let {
                        lastSelectedPoiInCarousel = it.poiData
                        mapView.moveToLocationIfNotVisible(it.poiData.location.toLatLon())
                        mapView.selectPoiOnMap(it.poiData)
                        if (it.poiData.isTour()) {
                            showTourOutline(it.poiData.id)
                        } else {
                            clearTourOutline()
                        }
                    }
                }
            },
        )

        snapOnScrollListener = snapOnSpaceScrollListener

        rvCarouselShortPois.addOnScrollListener(snapOnScrollListener)

        // Posted so the margin decoration is added after the carousel's first layout. Its item
        // width comes from short_map_info_item_width.
        rvCarouselShortPois.post {
            rvCarouselShortPois.addItemDecoration(
                RecyclerViewMarginDecoration(
                    baseActivity.resources.getDimensionPixelSize(R.dimen.margin_small),
                    baseActivity.resources.getDimensionPixelSize(R.dimen.margin_large),
                    true,
                    baseActivity.resources.getDimensionPixelSize(R.dimen.short_map_info_item_width)
                )
            )
        }

        rvBottomSheetContent.layoutManager
        rvBottomSheetContent.layoutManager = LinearLayoutManagerWithAdapterCallback(baseActivity, RecyclerView.VERTICAL, adapter = bottomSheetAdapter, onItemsLaidOut = {
            bottomSheetItemsLaidOut?.invoke()
        })
    }

    override fun setFirebaseTrackingCategory(eventCategory: EventCategory) {
        this.eventCategory = eventCategory
    }

    override fun setListeners(itemActionListeners: ItemActionListeners) {
        this.itemActionListeners = itemActionListeners
    }

    /**
     * Stores the chosen location, tracks the search only for the MAP category and shows the title
     * in the search bar. It also hides and resets the search-here button, because the results
     * already match the location.
     */
    fun setLocationSearch(poi: PoiSearchItemData) {
        lastSearchedLocation = poi
        val poiName = poi.poi.name
        if (eventCategory == EventCategory.MAP) {
            MapTracker.trackMapSearch(poiName, poi.poi.locationText)
        }
        poiSearch?.setSearchText(poi.title)
        uiSearchHereButton?.makeGone()
        uiSearchHereButton?.setState(0)
    }

    /**
     * Records the new mode first, so adaptSearchbarToCurrentState in the completion callbacks sees
     * it. A search bar that was slid above the screen (negative y) is brought back together with
     * the search-here button.
     */
    override fun setMapOverviewState(mapOverviewState: MapOverviewState, bottomSheetStateSwitchedCallback: (() -> Unit)?) {
        currentMapUiState = mapOverviewState
        poiSearch?.let {
            if (it.y < 0) {
                it.startSlideDownInScreen()
                uiSearchHereButton?.startSlideDownInScreen()
            }
        }
        when (mapOverviewState) {
            MapOverviewState.Carousel -> {
                eventCategory?.let { category ->
                    when (category) {
                        EventCategory.MAP -> MapTracker.trackMapCarousel()
                        else -> null
                    }
                }
                (mapFabWrapper.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    // The FAB wrapper's behavior is cleared so only the carousel anchor places it
                    // in this mode.
                    behavior = null
                }
                // Anchor the FAB wrapper to the carousel
                (mapFabWrapper.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    anchorId = R.id.carouselShortPoisWrapper
                    anchorGravity = Gravity.TOP or Gravity.END
                }
                // The carousel wrapper's top padding is set to the FAB height, giving the anchored
                // FAB room above the cards.
                carouselShortPoisWrapper.setPadding(
                    carouselShortPoisWrapper.paddingLeft,
                    mapFab.height,
                    carouselShortPoisWrapper.paddingRight,
                    carouselShortPoisWrapper.paddingBottom
                )
                uiSearchHereButton?.makeGone()
                rvCarouselShortPois.makeVisible()
                mapView.setInsetBottom(rvCarouselShortPois.height.toPx())
                rvCarouselShortPois.startSlideUpAnimation()
                // The sheet must be hideable before it can be switched to STATE_HIDDEN. The search
                // bar, FAB layout and caller callback are updated only after the switch completes.
                bottomSheetBehavior.setHideable(true)
                bottomSheetBehavior.gracefullySwitchState(viewLifecycleOwner, BottomSheetBehavior.STATE_HIDDEN) {
                    adaptSearchbarToCurrentState()
                    mapFabWrapper.requestLayout()
                    bottomSheetStateSwitchedCallback?.invoke()
                }
            }

            MapOverviewState.BottomSheet -> {
                lastSelectedPoiInCarousel = null
                clearTourOutline()
                // Puts back POIs that useVisiblePoisForCarousel set aside, so the list shows the
                // full result again.
                removedCarouselPois?.let {
                    viewModel.addPoisToResult(it)
                }
                (mapFabWrapper.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    anchorId = View.NO_ID
                }
                (mapFabWrapper.layoutParams as CoordinatorLayout.LayoutParams).apply {
                    behavior = AnchoredFabsBehaviour(baseActivity)
                }
                // Until the sheet settles, the map is inset by the sheet's peek height.
                mapView.setInsetBottom(baseActivity.resources.getDimension(R.dimen.bottom_sheet_peek_height).toPxF().toInt())
                // Hide some UI states of Carousel and show its BottomSheet's states
                bottomSheet.makeVisible()
                rvCarouselShortPois.startSlideDownAnimation(
                    listener = {
                        rvCarouselShortPois?.makeInVisible()
                    }
                )
                // Coming from the carousel, the sheet is hidden, so it opens half-expanded. A
                // sheet that was, for example, expanded keeps that state. A settling sheet is also
                // sent to half-expanded.
                val newState = if (currentBottomSheetState != BottomSheetBehavior.STATE_HIDDEN && currentBottomSheetState != BottomSheetBehavior.STATE_SETTLING) {
                    currentBottomSheetState
                } else {
                    BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                bottomSheetBehavior.gracefullySwitchState(viewLifecycleOwner, newState) {
                    // Hideable is turned off only after the switch completes. The map selection is
                    // cleared at the same point, since no carousel card is focused any more.
                    bottomSheetBehavior.setHideable(false)
                    adaptSearchbarToCurrentState()
                    mapView.clearSelection()
                    mapFabWrapper.requestLayout()
                    bottomSheetStateSwitchedCallback?.invoke()
                }
            }
        }
    }

    /**
     * Order matters: the handle is attached to the behavior, then adapters and snapping are
     * installed, then the map is configured, and observers and listeners are wired last.
     */
    override fun setup(poiItemsCallback: PoiItemsCallback?) {
        this.poiItemsCallback = poiItemsCallback
        uiBottomSheetHandle.attachToBottomSheet(bottomSheetBehavior)
        setBottomSheetContent()
        configureMap()
        adaptSearchbarToCurrentState()
        setupObservers()
        setupListeners()
    }

    /**
     * Clicking search-here marks the button with setState(1) before searching. Every path that
     * hides the button resets it with setState(0).
     */
    fun setupListeners() {
        poiSearch?.let {
            it.setSearchClickListener { searchTerm ->
                mapSearchListeners?.onSearchClick()
            }
            it.setCloseListener {
                mapSearchListeners?.onSearchClearClick()
            }
        }

        uiSearchHereButton?.setOnClickListener {
            uiSearchHereButton?.setState(1)
            searchAtCurrentBbox()
        }
    }

    /**
     * Search results become map markers, display items feed the carousel, and tour info draws a
     * polyline when it has a path. Without a path, any polyline is removed.
     */
    fun setupObservers() {
        val searchObserver = Observer<SearchQueryResult> { result ->
            showPoisResultOnMap(result)
        }
        viewModel.searchResult.observe(viewLifecycleOwner, searchObserver)

        val poisObserver = Observer<List<CarouselItem>> { items ->
            updateCarouselItems(items)
        }
        viewModel.displayItems.observe(viewLifecycleOwner, poisObserver)

        viewModel.tourInfo.observe(viewLifecycleOwner, Observer { state ->
            val path = state.value?.path
            if (path != null) {
                mapView.addPolyline(path.map { it.toLatLon() })
            } else {
                mapView.removePolyline()
            }
        })
    }

    /**
     * With a bbox, it loads contents there without fitting the camera. Without one, it picks a
     * starting location type from the given location and the last known device location, then
     * loads POIs around the given location without zooming into a POI. Afterwards it sets the
     * marker, the insets and the title, and hides the search-here button.
     */
    override fun setupWithTripSegment(location: LatLon, locationTitle: String?, bbox: BoundingBox?, tripSegment: TripSegment?) {
        this.tripSegment = tripSegment
        defaultBbox = bbox
        defaultLocation = location

        if (bbox != null) {
            viewModel.loadContentsAtBbox(bbox, selectedProductline, fitInBounding = false, tripSegment = tripSegment)
        } else {
            val preferredStartingLocationValue = StartingLocation.determinePreferredStartingLocationType(
                location,
                locationManager.lastKnownLocation
            )

            val preferredStartingLocation = StartingLocation(
                preferredStartingLocationValue,
                locationManager.lastKnownLocation,
                location,
                locationTitle
            )
            viewModel.loadPoisAtLocation(
                location,
                null,
                selectedProductline,
                zoomIntoPoi = false,
                startingLocation = preferredStartingLocation,
                tripSegment = tripSegment
            )
        }
        if (locationTitle != null) {
            poiSearch?.setSearchText(locationTitle)
        }
        mapView.addLocationMarker(location)
        // Without an integrated search bar, the top inset is 0.
        val insets = poiSearch?.height?.toPx() ?: 0
        mapView.setInsetTop(insets)
        mapView.setInsetBottom(currentBottomSheetHeight.toPx())
        uiSearchHereButton?.makeGone()
        uiSearchHereButton?.setState(0)
    }

    /**
     * The insets are set before the markers are added, so any camera move respects the sheet.
     * After the markers are drawn, the POI last focused in the carousel is selected again.
     */
    fun showPoisResultOnMap(result: SearchQueryResult) {
        mapView.setInsetBottom(currentBottomSheetHeight.toPx())
        result.addSearchLocationPin?.let {
            mapView.addLocationMarker(it)

            mapView.setInsetBottom(currentBottomSheetHeight.toPx())
        }

        mapView.addPoiMarkers(
            result.pois.map { it.poiData },
            true,
            if (selectedProductline != DEFAULT_PRODUCTLINE) selectedProductline else null,
            viewModel.selectTourFilterTypes
        ) {
            lastSelectedPoiInCarousel?.let {
                mapView.selectPoiOnMap(it)
            }
        }

        // With a center, the camera frames the POIs around it, or just centers on it if there are
        // no POIs. Without a center, it frames all POIs. If adaptMapViewToPois is false, the
        // camera stays where it is.
        if (result.adaptMapViewToPois && result.centerCoordinate != null) {
            if (result.pois.isNotEmpty()) {
                mapView.moveToPoiLocations(result.centerCoordinate, isCurrentUserPosition = result.isCurrentUserPosition)
            } else {
                mapView.moveToLocation(result.centerCoordinate, isCurrentUserPosition = result.isCurrentUserPosition)
            }
        } else if (result.adaptMapViewToPois) {
            mapView.moveToPoiLocations(isCurrentUserPosition = result.isCurrentUserPosition)
        }
    }

    fun showTourOutline(tourId: String) {
        viewModel.getTourDetails(tourId)
    }

    /**
     * Delegates to updateData on the carousel adapter, passing the identity lambda twice, and
     * forwards onCompleted.
     */
    fun updateCarouselItems(items: List<CarouselItem>, onCompleted: (() -> Unit)? = null) {
        poiShortInfoAdapter.updateData(rvCarouselShortPois, items, { it }, { it }, onCompleted)
    }

    /**
     * Does nothing if the map has no current bbox. Otherwise it narrows the view model's items to
     * that box. The returned list is kept so switching back to bottom-sheet mode restores it.
     */
    fun useVisiblePoisForCarousel() {
        mapView.getCurrentBbox().r()?.value?.let {
            removedCarouselPois = viewModel.applyBboxToCurrentItems(it.toBbox())
        }
    }

    /**
     * The two presentation modes that setMapOverviewState switches between.
     */
    enum class MapOverviewState {
        Carousel, BottomSheet
    }
}
