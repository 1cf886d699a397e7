/*
 * Runs a map screen that shows points of interest in several UI modes and moves between them with
 * a small state machine. The modes are a bottom sheet (initial, collapsed, expanded), a
 * full-screen map, a carousel for a selected POI and a custom-POI overlay. setupComponentViews
 * wires the bottom-sheet list, the carousel, the map callbacks and the coroutine collectors. After
 * that, map taps, long presses, camera moves, back presses and bottom-sheet settle events all lead
 * into setUIState. startUIStateTransition rejects overlapping or no-op requests, picks a switch
 * method by target and current state, and records the new state only when that path reports it is
 * done. The bottom-sheet behaviour, the map's bottom inset and the carousel's visibility are the
 * shared state that each transition keeps in step.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import android.Manifest
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.disposables.CompositeDisposable

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.util.ViewHelpers

import app.bottomsheet.BottomSheetCallback
import app.resources3.DimenIds
import app.resources3.ViewIds
import helpers.addOverlayFragment
import helpers.bottomSheetBehaviorOf
import de.renmeno.mobile.travelsuite.util.extensions.isCompatLocationEnabled
import helpers.removeOverlayFragment
import app.security.hasPermission
import app.security.slideOutToBottom
import app.util.show
import app.maps.CameraChangeSource
import app.maps.LatLon
import app.maps.MapModel
import app.ui.adapter.DelegateAdapter
import location.LocationReason
import location.LocationPermissionHelper
import location.LocationPriority
import location.LocationStateManager

import binding.Bindable

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import animation.ViewAnimationListener

import kotlinx.coroutines.launch

import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapViewCallback
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.UserLocationMode
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.BasePoiMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.InitialMapPosition
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisResult
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.TransitionResult
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiFragment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.getCurrentHeight
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.gracefullySwitchState
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.onSettled
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.layoutManager.LinearLayoutManagerWithAdapterCallback

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base class for the POI map screens. Subclasses supply the list adapter, the top-inset step and
 * snap handling. It registers itself as the bottom-sheet callback, so the sheet's settle events
 * reach onStateChanged. As Bindable, its Rx subscriptions made through bind are collected in
 * disposables.
 */
abstract class AbstractMapPoisUiComponent(
    internal val baseViewModel: MapPoisViewModel,
    private val bookmarkViewModel: ManageBookmarkViewModel,
    val activity: FragmentActivity,
    val locationManager: LocationStateManager,
    private val locationPermissionManager: LocationPermissionHelper,
    val lifecycleOwner: LifecycleOwner,
    val mapUiPlugin: MapUiPlugin,
    private val bottomSheet: ContentFrameLayout,
    val carouselPoisView: CarouselPoisView,
    val rvBottomSheet: RecyclerView,
    private val uiBottomSheetHandle: BottomSheetHandle
) : BottomSheetCallback(),
    Bindable,
    LifecycleObserver {

    companion object {
        val DEFAULT_MAP_CATEGORY: MapCategory = MapCategory.HIGHLIGHTS
    }

    /**
     * clearDisposable uses clear rather than dispose, so this container can still accept new
     * subscriptions afterwards.
     */
    override var disposables: CompositeDisposable = CompositeDisposable()

    // BottomSheet
    val bottomSheetBehavior: AdacBottomSheetBehavior<ContentFrameLayout> =
        bottomSheet.bottomSheetBehaviorOf()

    /**
     * Set on rvBottomSheet in setupBottomSheet and again in onConfigurationChanged. It is also
     * given to the layout manager, so that it can report when items have been laid out.
     */
    abstract val bottomSheetAdapter: DelegateAdapter

    /**
     * Visible height of the sheet right now. It is used as the map's bottom inset so that fitted
     * markers and camera moves are not covered by the sheet.
     */
    val bottomSheetHeight: Int
        get() = bottomSheetBehavior.getCurrentHeight()

    val bottomSheetState: Int
        get() = bottomSheetBehavior.state

    /**
     * Starts as false. runWhenMapReady runs its action at once while this holds true; otherwise it
     * waits for the first true.
     */
    val mapMarkersReadyProcessor: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Only onTransitionDone changes this. While a sheet animation runs, it still holds the source
     * state.
     */
    var currentUIState: MapPoisUIState = MapPoisUIState.BottomSheetInitial
        private set
    /**
     * Holds the state from before the last completed transition. Fullscreen can only be entered
     * from a collapsed variant, so leaving fullscreen can restore that exact variant.
     */
    private var previousUIState: MapPoisUIState? = null
    /**
     * Set when a transition starts. It is cleared on either done or not-supported; while set,
     * every new request is answered with TransitionInProgress.
     */
    private val uiTransitionInProgress: AtomicBoolean = AtomicBoolean(false)
    var initialMapPosition: InitialMapPosition? = null

    /**
     * Set by enableCustomPoiOnLongPress. It stays null until then, so long presses open no
     * overlay.
     */
    private var onMapLongPressCallback: ((latLon: LatLon) -> Unit)? = null
    private var onDismissCustomPoiCallback: (() -> Unit)? = null
    /**
     * Receives carousel clicks, current-location clicks and every completed UI state change.
     */
    var callback: MapPoisCallback? = null
    var eventTrackingData: EventTrackingData? = null
        private set
    /**
     * Only enableFullscreenState sets this. All uses are null-safe, so without it the transitions
     * simply skip the button's slide animations.
     */
    private var tvShowOverview: AppCompatTextView? = null
    /**
     * Until enableFullscreenState runs, a Fullscreen target always ends as NotSupported.
     */
    private var isFullscreenAllowed = false
    /**
     * Gates both long-press handling and the CustomPoi target.
     */
    private var isAddCustomPoiEnable = false

    internal var currentLocationFabWrapper: FrameLayout? = null
    private var currentLocationFab: FloatingActionButton? = null
    /**
     * Called by moveToUserLocation when fine-location permission is missing or location is
     * switched off.
     */
    private var locationPermissionNeededCallback: (() -> Unit)? = null
    /**
     * Read only when the layout manager fires, so it may be assigned after setup.
     */
    var bottomSheetItemsLaidOut: (() -> Unit)? = null
    /**
     * Cleared when the map reports ready, right after the top-inset step is started.
     */
    var deeplinkScheduledWhenMapReady = false

    override fun clearDisposable() {
        disposables.clear()
    }

    /**
     * Reads the map's current bounding box. If the map has not yet reported one, no carousel POIs
     * are hidden.
     */
    private fun hidePoisOutsideVisibleArea() {
        (mapUiPlugin.mapView() as AdacMapView).mapBboxBehavior.value?.orNull()?.let {
            baseViewModel.hideCarouselPoisOutsideVisibleBBox(it.toBbox())
        }
    }

    /**
     * The drag handle is shown only when the target config allows dragging. This is also used for
     * the Carousel config, which hides the handle when its config blocks dragging.
     */
    private fun setBottomSheetToCollapsedState(
        collapsedState: MapPoisUIState,
        transitionDone: (() -> Unit)?
    ) {
        ViewHelpers.setVisible(uiBottomSheetHandle, !collapsedState.bottomSheetConfig.draggingBlocked)
        updateBottomSheetState(collapsedState, transitionDone)
    }

    /**
     * The sheet registers this component as its callback last, after the list is wired, so state
     * events only arrive once the adapter is in place.
     */
    private fun setupBottomSheet() {
        uiBottomSheetHandle.apply {
            attachToBottomSheet(bottomSheetBehavior)
        }

        rvBottomSheet.apply {
            adapter = bottomSheetAdapter
            // The last argument runs whenever the adapter's items have been laid out. It looks up
            // bottomSheetItemsLaidOut at that moment.
            layoutManager =
                LinearLayoutManagerWithAdapterCallback(
                    activity,
                    RecyclerView.VERTICAL,
                    false,
                    bottomSheetAdapter,
                    { bottomSheetItemsLaidOut?.invoke() }
                )
        }

        bottomSheetBehavior.addBottomSheetCallback(this)
    }

    /**
     * eventTrackingData is read here, so the tracking-data setter must be called before
     * setupComponentViews. The second argument shows the switch-to-list hint only if it has not
     * been shown before.
     */
    private fun setupCarousel() {
        carouselPoisView.apply {
            setup(eventTrackingData, !baseViewModel.isSwitchToListHintShown())
            onListSwitchHintShown = {
                baseViewModel.setSwitchToListHintShown()
            }
            onCarouselItemClick = {
                callback?.onCarouselPoiListClicked(it)
            }

            onSnapPositionChange = {
                onSnapPositionChanged(it)
            }

            // Going back to BottomSheetInitial hides the carousel and restores the sheet through
            // switchToInitialState.
            onSwitchButtonClick = {
                setUIState(MapPoisUIState.BottomSheetInitial)
            }

            // Bookmark actions in the carousel go through a listener built on the bookmark view
            // model.
            bookmarkListener = BookmarkToTripSegmentListener(bookmarkViewModel)
        }
    }

    private fun setupMap() {
        mapUiPlugin.addMapCallback(object : MapViewCallback {
            override fun onPoiClick(poi: MarkerData) {
                onMapPoiClick(poi)
            }

            override fun onMapClick() {
                // Tapping the map cycles the modes. Initial, Fullscreen and CustomPoi go to
                // collapsed-draggable. Carousel goes back to Initial. Collapsed asks for
                // Fullscreen, which is refused unless it was enabled. Expanded ignores the tap.
                when (currentUIState) {
                    is MapPoisUIState.CustomPoi,
                    is MapPoisUIState.BottomSheetInitial,
                    is MapPoisUIState.Fullscreen -> {
                        setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
                    }

                    is MapPoisUIState.Carousel -> {
                        setUIState(MapPoisUIState.BottomSheetInitial)
                    }

                    is MapPoisUIState.BottomSheetCollapsed -> {
                        setUIState(MapPoisUIState.Fullscreen)
                    }

                    else -> {
                    }
                }
            }

            override fun onMapReady() {
                // The top inset is applied first; the ready action built from this component runs
                // once done is called.
                applyTopInsetToMapView(MapReadyAction(this@AbstractMapPoisUiComponent))
                deeplinkScheduledWhenMapReady = false
            }

            override fun onMapLongPress(location: LatLon) {
                // Long presses do nothing unless custom POIs are enabled. The pending POI and the
                // overlay callback run right after the state request, without waiting for its
                // TransitionResult.
                if (isAddCustomPoiEnable) {
                    setUIState(MapPoisUIState.CustomPoi)
                    mapUiPlugin.createPendingCustomPoiOnLocation(location)
                    onMapLongPressCallback?.invoke(location)
                }
            }

            override fun onCameraChanging(
                mapModel: MapModel,
                reason: CameraChangeSource,
                cameraMoveDistanceDp: Float?
            ) {
                // The rule lives in BottomSheetCollapsed.shouldAutoCollapse, based on the current
                // state, the source of the move and the distance moved. The distance may be null.
                if (MapPoisUIState.BottomSheetCollapsed.shouldAutoCollapse(
                        currentUIState,
                        reason,
                        cameraMoveDistanceDp
                    )
                ) {
                    setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
                }
            }

            override fun onCameraDidChanged(
                mapModel: MapModel,
                movedToCurrentLocation: Boolean
            ) {
                // Only the camera's centre is passed on. onMapMoved does nothing here unless a
                // subclass overrides it.
                onMapMoved(mapModel.cameraState.center, movedToCurrentLocation)
            }

            override fun onCurrentLocationClick() {
                moveToUserLocation()
            }
        })
    }

    private fun setupObservers() {
        // The three collectors run at the same time as children of one job in the owner's
        // lifecycleScope, so they are all cancelled together when that lifecycle is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            launch { collectTourInfo() }
            launch { collectCarouselItems() }
            launch { collectMapMarkers() }
        }
    }

    /**
     * Runs in the activity's lifecycleScope. If no POI is selected, neither the carousel nor
     * onDone runs. Otherwise onDone fires only after the carousel has snapped to the POI.
     */
    private fun showCarouselForSelectedPoi(onDone: (() -> Unit)?) {
        activity.lifecycleScope.launch {
            val currentPoi = getSelectedPoiId()
            if (currentPoi != null) {
                carouselPoisView.showAndSnapToSelectedPoi(currentPoi) {
                    onDone?.invoke()
                }
            }
        }
    }

    /**
     * Hides [carouselPoisView] and clears the selected POI.
     */
    private fun switchOffCarouselState() {
        // The selection is cleared before the carousel is hidden.
        baseViewModel.clearSelectedPoi()
        carouselPoisView.hide()
    }

    private fun switchToBottomSheetExpandedState(
        currentState: MapPoisUIState?,
        transitionDone: (() -> Unit)?,
        onTransitionNotSupported: () -> Unit
    ) {
        // This path only records the state: the sheet is not moved. In this class, only
        // onStateChanged asks for Expanded, after the sheet has already reached STATE_EXPANDED. It
        // is accepted only from Initial.
        if (currentState is MapPoisUIState.BottomSheetInitial) {
            transitionDone?.invoke()
        } else {
            onTransitionNotSupported.invoke()
        }
    }

    /**
     * Defines transition to carousel from one of any possible current state.
     */
    private fun switchToCarouselState(
        currentStyle: MapPoisUIState?,
        transitionDone: (() -> Unit)?,
        onTransitionNotSupported: () -> Unit
    ) {
        when (currentStyle) {
            is MapPoisUIState.Fullscreen -> {
                switchFullscreenToCarouselState(transitionDone)
            }

            is MapPoisUIState.BottomSheetInitial,
            is MapPoisUIState.BottomSheetCollapsed -> {
                // From a sheet state, the overview button slides away and the sheet moves to the
                // Carousel config. The carousel then appears, and done fires after it has snapped.
                tvShowOverview?.slideOutToBottom()
                updateBottomSheetState(MapPoisUIState.Carousel) {
                    showCarouselForSelectedPoi(transitionDone)
                }
            }

            is MapPoisUIState.CustomPoi -> {
                switchCustomPoiToCarouselState(transitionDone)
            }

            else -> {
                // Transition not supported
                onTransitionNotSupported.invoke()
                // The early return keeps the map inset unchanged when the transition is refused.
                return
            }
        }
        // Runs as soon as the transition starts, not when it ends. The map inset then matches the
        // carousel's height.
        mapUiPlugin.setMapInsetsPx(bottom = carouselPoisView.getListHeight())
    }

    /**
     * Defines transition to fullscreen from one of any possible current state.
     */
    private fun switchToFullscreenState(
        currentStyle: MapPoisUIState?,
        transitionDone: (() -> Unit)?,
        onTransitionNotSupported: () -> Unit
    ) {
        // Fullscreen can only be reached from a collapsed variant. From any other state it is
        // NotSupported.
        when (currentStyle) {
            is MapPoisUIState.BottomSheetCollapsed -> {
                switchCollapsedToFullscreen(
                    transitionDone
                )
            }

            else -> {
                onTransitionNotSupported.invoke()
            }
        }
    }

    /**
     * Defines transition to initial state from one of any possible current state.
     *
     * [MapPoisUIState.BottomSheetInitial] should never happen as no transition is required.
     */
    private fun switchToInitialState(
        currentState: MapPoisUIState?,
        transitionDone: (() -> Unit)?,
        onTransitionNotSupported: () -> Unit
    ) {
        // Fullscreen and CustomPoi cannot go straight back to Initial. They fall through to
        // NotSupported and have to pass through a collapsed state.
        when (currentState) {
            is MapPoisUIState.BottomSheetCollapsed -> {
                // The handle is shown again, since setBottomSheetToCollapsedState may have hidden
                // it for a drag-blocked collapsed variant.
                uiBottomSheetHandle.show()
                updateBottomSheetState(MapPoisUIState.BottomSheetInitial, transitionDone)
            }

            is MapPoisUIState.BottomSheetExpanded -> {
                // Scrolling to the top first makes the sheet come back to Initial with its list at
                // the first row.
                rvBottomSheet.scrollToPosition(0) // Scroll up without animation
                updateBottomSheetState(MapPoisUIState.BottomSheetInitial, transitionDone)
            }

            is MapPoisUIState.Carousel -> {
                switchOffCarouselState()
                // With the carousel gone, the inset goes back to the sheet's peek height before
                // the sheet is shown and animated.
                mapUiPlugin.setMapInsetsPx(
                    bottom = activity.resources.getDimensionPixelSize(
                        DimenIds.bottom_sheet_peek_height
                    )
                )
                bottomSheet.show()
                updateBottomSheetState(MapPoisUIState.BottomSheetInitial) {
                    transitionDone?.invoke()
                }
            }

            else -> {
                onTransitionNotSupported.invoke()
            }
        }
    }

    /**
     * Restrictions are loosened before the animation and set to the target's values only once it
     * has settled. For example, with hideable = true and draggingBlocked = true, isHideable is set
     * at once. BottomSheetBehavior rejects a hidden state while it is not hideable. Dragging is
     * blocked only in the completion lambda, which then runs transitionDone.
     */
    private fun updateBottomSheetState(
        targetState: MapPoisUIState,
        transitionDone: (() -> Unit)?
    ) {
        val bottomSheetConfig = targetState.bottomSheetConfig

        if (!bottomSheetConfig.draggingBlocked) {
            bottomSheetBehavior.blockDragging = false
        }

        if (bottomSheetConfig.hideable) {
            bottomSheetBehavior.isHideable = true
        }

        bottomSheetBehavior.gracefullySwitchState(
            lifecycleOwner,
            bottomSheetConfig.state
        ) {
            bottomSheetBehavior.blockDragging = bottomSheetConfig.draggingBlocked
            bottomSheetBehavior.isHideable = bottomSheetConfig.hideable
            transitionDone?.invoke()
        }
    }

    /**
     * Subclasses apply the map's top inset and must call done afterwards, or the ready action from
     * onMapReady never runs.
     */
    abstract fun applyTopInsetToMapView(done: () -> Unit)

    /**
     * If current state is [MapPoisUIState.BottomSheetCollapsed] return it or else [MapPoisUIState.BottomSheetCollapsedDraggable]
     */
    private fun getCurrentOrDefaultCollapsedState(): MapPoisUIState.BottomSheetCollapsed {
        // Keeping the current variant means a settle into collapsed while already collapsed
        // compares equal in startUIStateTransition. That request then ends as
        // NoTransitionRequired.
        return (currentUIState as? MapPoisUIState.BottomSheetCollapsed)
            ?: MapPoisUIState.BottomSheetCollapsedDraggable
    }

    /**
     * Used when leaving Fullscreen, which is only entered from a collapsed state. So this normally
     * returns the variant the map was in before going fullscreen.
     */
    private fun getPreviousOrDefaultCollapsedState(): MapPoisUIState.BottomSheetCollapsed {
        return (previousUIState as? MapPoisUIState.BottomSheetCollapsed)
            ?: MapPoisUIState.BottomSheetCollapsedDraggable
    }

    private fun getSelectedPoiId(): String? {
        return baseViewModel.selectedPoiId
    }

    fun askForLocationPermission(onGranted: () -> Unit, onDenied: (LocationReason) -> Unit) {
        // Passes both outcomes to the permission helper; onDenied receives the reason access is
        // not available.
        locationPermissionManager.ensureLocationAccess(onGranted, onDenied)
    }

    fun clearMapMap() {
        // Removes every marker by passing an empty list.
        mapUiPlugin.updateMarkers(listOf())
    }

    /**
     * Unregisters the sheet callback and the list's scroll listeners, and drops the pending Rx
     * subscriptions. The coroutine collectors instead end with the lifecycle.
     */
    fun destroy() {
        bottomSheetBehavior.removeBottomSheetCallback(this)
        rvBottomSheet.clearOnScrollListeners()
        clearDisposable()
    }

    fun enableCurrentLocationButton(
        currentLocationFab: FloatingActionButton,
        currentLocationFabWrapper: FrameLayout,
        locationPermissionNeededCallback: () -> Unit
    ) {
        // These references are stored for later. The permission callback is what
        // moveToUserLocation calls when location is not ready.
        this.currentLocationFab = currentLocationFab
        this.currentLocationFabWrapper = currentLocationFabWrapper
        this.locationPermissionNeededCallback = locationPermissionNeededCallback
    }

    fun enableCustomPoiOnLongPress(
        currentTripSegmentId: String? = null,
        currentBookmarkList: BookmarkListItem? = null,
        onLongPressClicked: ((latLon: LatLon) -> Unit)? = null,
        onDismissCustomPoiCallback: (() -> Unit)? = null
    ) {
        // add overlay container for AddCustomPoiFragment
        val rootLayout = activity.findViewById<ViewGroup>(android.R.id.content)
        // Adds a container to the activity's content root, aligned to the bottom and raised to
        // elevation 10. The custom-POI fragment shows in it, above the map screen.
        rootLayout.addView(
            FrameLayout(activity).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    }
                id = ViewIds.container_overlay
                elevation = 10f
            }
        )

        isAddCustomPoiEnable = true

        // The trip segment and bookmark list captured here are passed to every
        // AddCustomPoiFragment created by later long presses.
        onMapLongPressCallback = { latLon ->
            activity.addOverlayFragment(
                AddCustomPoiFragment.getInstance(
                    latLon,
                    tripSegmentId = currentTripSegmentId,
                    bookmarkList = currentBookmarkList
                ),
                ViewIds.container_overlay,
                animated = true
            )
            onLongPressClicked?.invoke(latLon)
        }

        // Inside this lambda, the name refers to the parameter (the caller's callback), not this
        // property. The overlay fragment is removed first, then the caller is told.
        this.onDismissCustomPoiCallback = {
            activity.removeOverlayFragment(ViewIds.container_overlay)
            onDismissCustomPoiCallback?.invoke()
        }
    }

    fun enableFullscreenState(showOverviewButton: AppCompatTextView) {
        tvShowOverview = showOverviewButton.apply {
            setOnClickListener {
                // The button asks for collapsed-draggable. When leaving Fullscreen,
                // switchFullscreenToCollapsed actually restores the previous collapsed variant.
                setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
            }
        }
        isFullscreenAllowed = true
    }

    /**
     * Checks if permission.ACCESS_FINE_LOCATION is granted and GPS is enabled.
     */
    fun isLocationPermissionReady(): Boolean =
        with(activity) {
            hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && isCompatLocationEnabled()
        }

    open fun handleMapMarkersSearch(mapPoisResult: MapPoisResult) {
        // If the map will move while the sheet is collapsed, the sheet first returns to Initial.
        // The lambda ignores the TransitionResult, so the results are shown even if that
        // transition is refused. If the map will not move, showing waits until the sheet settles.
        if (mapPoisResult.mapMoveBehavior.willMapMove()) {
            if (currentUIState is MapPoisUIState.BottomSheetCollapsed) {
                setUIState(MapPoisUIState.BottomSheetInitial) {
                    showPoisResultOnMap(mapPoisResult)
                }
            } else {
                showPoisResultOnMap(mapPoisResult)
            }
        } else {
            bottomSheetBehavior.onSettled(lifecycleOwner) {
                showPoisResultOnMap(mapPoisResult)
            }
        }
    }

    internal fun showPoisResultOnMap(mapPoisResult: MapPoisResult) {
        // The custom-POI overlay is closed first, so that new results are not shown underneath it.
        if (currentUIState == MapPoisUIState.CustomPoi) {
            setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
        }
        // The inset is set before the markers and the camera move, so the fit accounts for the
        // sheet's current height.
        mapUiPlugin.setMapInsetsPx(bottom = bottomSheetHeight)
        mapUiPlugin.updateMarkers(
            mapPoisResult.pois,
            mapPoisResult.searchLocation
        )
        mapUiPlugin.requestMapMove(mapPoisResult.mapMoveBehavior)
    }

    open fun moveToUserLocation() {
        // The inset matches whichever bottom element is showing: the carousel list in Carousel,
        // the sheet otherwise.
        if (currentUIState == MapPoisUIState.Carousel) {
            mapUiPlugin.setMapInsetsPx(bottom = carouselPoisView.getListHeight())
        } else {
            mapUiPlugin.setMapInsetsPx(bottom = bottomSheetHeight)
        }
        if (isLocationPermissionReady()) {
            callback?.currentLocationButtonClicked()

            // The location request is bound through bind, so its subscription is held in
            // disposables. Each location it emits moves the map there, marked as the user's
            // location.
            bind(locationManager.requestLocation(LocationPriority.Precise), { latLon ->
                mapUiPlugin.requestMapMove(
                    MapMoveBehavior.MoveToLocation(latLon, isUserLocation = true)
                )
            })

            (mapUiPlugin.mapView() as AdacMapView).showUserLocation(UserLocationMode.LIVE)
        } else {
            locationPermissionNeededCallback?.invoke()
        }
    }

    /**
     * Returns true when the back press was handled here. Carousel and CustomPoi go back to
     * collapsed-draggable; the other states return false so the caller handles back. The when
     * lists each state type without an else, so adding a new MapPoisUIState subtype requires a
     * branch here.
     */
    fun onBackPressed(): Boolean = when (currentUIState) {
        is MapPoisUIState.Carousel,
        is MapPoisUIState.CustomPoi -> {
            setUIState(
                MapPoisUIState.BottomSheetCollapsedDraggable
            )
            true
        }

        is MapPoisUIState.BottomSheetInitial,
        is MapPoisUIState.Fullscreen,
        is MapPoisUIState.BottomSheetExpanded,
        is MapPoisUIState.BottomSheetCollapsed -> {
            false
        }
    }

    fun onConfigurationChanged() {
        carouselPoisView.invalidateItemViews()
        // Setting the adapter again makes the list rebind its rows for the new configuration.
        rvBottomSheet.adapter = bottomSheetAdapter
    }

    open fun onMapMoved(latLon: LatLon, isMovedToCurrentLocation: Boolean) {
    }

    open fun onMapPoiClick(poi: MarkerData) {
        // Only POI markers count. The POI is selected before the state change so the carousel can
        // snap to it. If the carousel is already open, the request is NoTransitionRequired, and
        // the carousel scrolls to the tapped POI instead.
        if (poi is BasePoiMarkerData) {
            baseViewModel.selectPoi(poi.id)

            setUIState(MapPoisUIState.Carousel) { result ->
                if (result == TransitionResult.NoTransitionRequired) {
                    carouselPoisView.scrollToCarouselItem(poi.id)
                }
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    abstract fun onSnapPositionChanged(carouselItem: CarouselItem)

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Maps settled sheet states back into UI states, so user drags keep currentUIState in
        // sync. Dragging, settling and hidden are ignored, and half-expanded counts as Initial.
        // While a transition is still in progress, these requests get TransitionInProgress and
        // change nothing.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                setUIState(getCurrentOrDefaultCollapsedState())
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                setUIState(MapPoisUIState.BottomSheetExpanded)
            }

            BottomSheetBehavior.STATE_SETTLING -> {
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
            }

            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                setUIState(MapPoisUIState.BottomSheetInitial)
            }
        }
    }

    fun runWhenMapReady(ready: () -> Unit) {
        // Comparing to true also covers a subject with no value.
        if (mapMarkersReadyProcessor.value == true) {
            ready()
        } else {
            // Waits only for the first true value. The io and main-thread schedulers are passed to
            // bind, and the subscription is held in disposables so destroy cancels a pending wait.
            bind(
                mapMarkersReadyProcessor.filter { it }.firstElement(),
                { ready() },
                null,
                Schedulers.io(),
                AndroidSchedulers.mainThread()
            )
        }
    }

    /**
     * Sets the tracking data that is passed to the carousel on setup.
     *
     * @param eventTrackingData data needed for tracking
     */
    fun setFirebaseTrackingData(eventTrackingData: EventTrackingData) {
        this.eventTrackingData = eventTrackingData
    }

    fun setUIState(
        targetStyle: MapPoisUIState,
        transitionCallback: ((TransitionResult) -> Unit)? = null
    ) {
        // Every request starts from currentUIState, so callers never pass a source state.
        startUIStateTransition(currentUIState, targetStyle, transitionCallback)
    }

    /**
     * Open so subclasses can add wiring around these steps. Each step registers listeners or
     * starts collectors.
     */
    open fun setupComponentViews() {
        setupBottomSheet()
        setupCarousel()
        setupMap()
        setupObservers()
    }

    /**
     * Example, Carousel to Initial: both guards pass and the flag is set. The Carousel branch of
     * switchToInitialState hides the carousel, resets the inset to the peek height and animates
     * the sheet. Once it settles, previous becomes Carousel and current becomes Initial, and the
     * flag is cleared. The callback is notified, uiStateChanged shows the hidden POIs again, and
     * Success is reported.
     */
    open fun startUIStateTransition(
        currentState: MapPoisUIState?,
        targetState: MapPoisUIState,
        transitionCallback: ((TransitionResult) -> Unit)?
    ) {
        // Any request that arrives during an animation is dropped, not queued.
        if (uiTransitionInProgress.get()) {
            transitionCallback?.invoke(TransitionResult.TransitionInProgress)
            return
        }

        // Uses equals. onMapPoiClick relies on a second Carousel request while in Carousel being
        // reported as NoTransitionRequired.
        if (currentState == targetState) {
            transitionCallback?.invoke(TransitionResult.NoTransitionRequired)
            return
        }

        uiTransitionInProgress.set(true)

        // Each outcome goes through one of these two local functions. They capture targetState and
        // are passed on as transitionDone or onTransitionNotSupported.
        fun onTransitionDone() {
            previousUIState = currentUIState
            currentUIState = targetState
            uiTransitionInProgress.set(false)
            // The external callback hears about the change before uiStateChanged runs and before
            // the caller's transitionCallback.
            callback?.onUIStateChanged(targetState)

            uiStateChanged(currentState, targetState)

            transitionCallback?.invoke(TransitionResult.Success)
        }

        fun onTransitionNotSupported() {
            // A refused transition leaves both currentUIState and previousUIState as they were.
            uiTransitionInProgress.set(false)
            transitionCallback?.invoke(TransitionResult.NotSupported)
        }

        // The when covers each target type, and each branch ends in either done or not-supported.
        when (targetState) {
            is MapPoisUIState.BottomSheetInitial -> {
                switchToInitialState(currentState, ::onTransitionDone, ::onTransitionNotSupported)
            }

            is MapPoisUIState.Fullscreen -> {
                if (isFullscreenAllowed) {
                    switchToFullscreenState(
                        currentState,
                        ::onTransitionDone,
                        ::onTransitionNotSupported
                    )
                } else {
                    onTransitionNotSupported()
                }
            }

            is MapPoisUIState.BottomSheetCollapsed -> {
                switchToBottomSheetCollapsedState(
                    currentState,
                    targetState,
                    ::onTransitionDone,
                    ::onTransitionNotSupported
                )
            }

            is MapPoisUIState.Carousel -> {
                switchToCarouselState(currentState, ::onTransitionDone, ::onTransitionNotSupported)
            }

            is MapPoisUIState.CustomPoi -> {
                if (isAddCustomPoiEnable) {
                    switchToCustomPoiState(
                        currentState,
                        ::onTransitionDone,
                        ::onTransitionNotSupported
                    )
                } else {
                    onTransitionNotSupported()
                }
            }

            is MapPoisUIState.BottomSheetExpanded -> {
                switchToBottomSheetExpandedState(
                    currentState,
                    ::onTransitionDone,
                    ::onTransitionNotSupported
                )
            }
        }
    }

    /**
     * Defines transition to fullscreen from collapsed state.
     */
    open fun switchCollapsedToFullscreen(transitionDone: (() -> Unit)?) {
        // The overview button is shown and animated back to translation 0, its laid-out position.
        // The sheet moves to the Fullscreen config at the same time, and transitionDone waits for
        // the sheet.
        tvShowOverview?.apply {
            show()

            // animate in
            animate()
                .translationYBy(
                    height.toFloat() + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                )
                .translationY(0f) // Visible
                .setListener(ViewAnimationListener(view = this))
                .start()
        }
        updateBottomSheetState(MapPoisUIState.Fullscreen, transitionDone)
    }

    /**
     * Defines transition to carousel from custom poi state.
     */
    open fun switchCustomPoiToCarouselState(transitionDone: (() -> Unit)?) {
        // The overlay is dismissed before the sheet moves to the Carousel config. The carousel is
        // then shown, and done fires after it has snapped.
        onDismissCustomPoiCallback?.invoke()
        tvShowOverview?.slideOutToBottom()
        setBottomSheetToCollapsedState(MapPoisUIState.Carousel) {
            showCarouselForSelectedPoi(transitionDone)
        }
    }

    /**
     * Defines transition to bottom sheet collapsed state from custom poi state.
     */
    open fun switchCustomPoiToCollapsedState(
        targetState: MapPoisUIState.BottomSheetCollapsed,
        transitionDone: (() -> Unit)?
    ) {
        // Map selections are cleared and the overlay closed before the sheet collapses to the
        // requested variant.
        mapUiPlugin.clearSelections()
        onDismissCustomPoiCallback?.invoke()
        tvShowOverview?.slideOutToBottom()
        setBottomSheetToCollapsedState(targetState, transitionDone)
    }

    /**
     * Defines transition to carousel from fullscreen state of the MapPois.
     */
    open fun switchFullscreenToCarouselState(transitionDone: (() -> Unit)?) {
        // The sheet's state is not changed here. Only the button slides out and the carousel
        // appears.
        tvShowOverview?.slideOutToBottom()

        showCarouselForSelectedPoi(transitionDone)
    }

    /**
     * Defines transition to bottom sheet collapsed state from fullscreen state.
     */
    open fun switchFullscreenToCollapsed(transitionDone: (() -> Unit)?) {
        tvShowOverview?.slideOutToBottom()

        // The requested collapsed variant is not used here: whatever variant preceded Fullscreen
        // is restored.
        setBottomSheetToCollapsedState(
            getPreviousOrDefaultCollapsedState(),
            transitionDone
        )
    }

    /**
     * Defines transition to collapsed state from one of the possible current states.
     */
    open fun switchToBottomSheetCollapsedState(
        currentState: MapPoisUIState?,
        targetState: MapPoisUIState.BottomSheetCollapsed,
        transitionDone: (() -> Unit)?,
        onTransitionNotSupported: () -> Unit
    ) {
        // Entered from each current state. Expanded and Initial collapse directly; Carousel first
        // hides the carousel and clears the selection.
        when (currentState) {
            is MapPoisUIState.BottomSheetInitial,
            is MapPoisUIState.BottomSheetExpanded -> {
                setBottomSheetToCollapsedState(targetState, transitionDone)
            }

            is MapPoisUIState.Fullscreen -> {
                switchFullscreenToCollapsed(transitionDone)
            }

            is MapPoisUIState.CustomPoi -> {
                switchCustomPoiToCollapsedState(targetState, transitionDone)
            }

            is MapPoisUIState.BottomSheetCollapsed -> {
                // Switching between two collapsed variants works only when their sheet configs
                // differ, such as draggable versus drag-blocked. An identical config is
                // NotSupported.
                if (currentState.bottomSheetConfig != targetState.bottomSheetConfig) {
                    setBottomSheetToCollapsedState(targetState, transitionDone)
                } else {
                    onTransitionNotSupported.invoke()
                }
            }

            is MapPoisUIState.Carousel -> {
                switchOffCarouselState()
                setBottomSheetToCollapsedState(targetState, transitionDone)
            }

            else -> {
                onTransitionNotSupported.invoke()
            }
        }
    }

    /**
     * Defines transition to custom POI from one of the possible current states.
     */
    open fun switchToCustomPoiState(
        currentState: MapPoisUIState?,
        transitionDone: (() -> Unit)?,
        onTransitionNotSupported: () -> Unit
    ) {
        // Custom POI mode can be entered from collapsed, Fullscreen, Initial or Carousel. Expanded
        // is NotSupported.
        when (currentState) {
            is MapPoisUIState.BottomSheetCollapsed,
            is MapPoisUIState.Fullscreen,
            is MapPoisUIState.BottomSheetInitial -> {
                updateBottomSheetState(MapPoisUIState.CustomPoi, transitionDone)
            }

            is MapPoisUIState.Carousel -> {
                switchOffCarouselState()
                updateBottomSheetState(MapPoisUIState.CustomPoi, transitionDone)
            }

            else -> {
                onTransitionNotSupported.invoke()
            }
        }
    }

    /**
     * Entering Carousel hides carousel POIs outside the visible bounding box. Going from Carousel
     * to any collapsed variant or to Initial shows them again. Other changes do nothing.
     */
    open fun uiStateChanged(previousState: MapPoisUIState?, newState: MapPoisUIState) {
        when {
            newState is MapPoisUIState.Carousel -> {
                hidePoisOutsideVisibleArea()
            }

            (newState is MapPoisUIState.BottomSheetCollapsed || newState == MapPoisUIState.BottomSheetInitial) && previousState == MapPoisUIState.Carousel -> {
                baseViewModel.showPoisOutsideVisibleArea()
            }
        }
    }
}
