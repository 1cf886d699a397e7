/*
 * Shows a map of places with a search bar, a draggable bottom-sheet list and a carousel, all
 * driven by a MapUiInteractorImpl that onViewCreated builds from this layout's views. User actions
 * reach the view model or the interactor through listener objects: search bar taps, list and
 * carousel clicks, error retries and product-line picks. Loaded items come back through a
 * PoiItemsCallback that switches between the map, a loading indicator and an offline panel. The
 * searched location is mirrored in syncedSearchRepository. The last known location setting and
 * reloadPending carry changes made while the tab was hidden over to onSelected, which re-syncs the
 * search. Deeplinks and results from the search and POI-detail screens also start searches, and
 * every path that touches mapUiInteractor needs onViewCreated to have run first.
 */
package de.renmeno.mobile.travelsuite.ui.main.place

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ContentFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.app.display.coachmark.Coachmark
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.PlaceFilterEvent
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository
import de.renmeno.mobile.travelsuite.data.tracking.EventCategory
import de.renmeno.mobile.travelsuite.data.tracking.MapTracker
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager
import de.renmeno.mobile.travelsuite.logic.main.PlaceViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableFragment
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityInteractions
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryNavigationBarItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.EmptyStateHolder
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetTripsDialog
import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData
import de.renmeno.mobile.travelsuite.ui.shared.elements.CategoryNavigationBar
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.UserLocationMode
import de.renmeno.mobile.travelsuite.ui.shared.map.ItemActionListeners
import de.renmeno.mobile.travelsuite.ui.shared.map.MapSearchListeners
import de.renmeno.mobile.travelsuite.ui.shared.map.MapUiInteractor
import de.renmeno.mobile.travelsuite.ui.shared.map.MapUiInteractorImpl
import de.renmeno.mobile.travelsuite.ui.shared.map.PoiItemsCallback
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.ui.shared.transition.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffset
import de.renmeno.mobile.travelsuite.util.extensions.getCurrentHeight
import de.renmeno.mobile.travelsuite.util.extensions.gracefullySwitchState
import de.renmeno.mobile.travelsuite.util.extensions.isCompatLocationEnabled
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import de.renmeno.mobile.travelsuite.util.extensions.onMinItemCount
import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionManager
import helper.general.extensions.ui.common.isFullyVisibleIn
import app.security.hasPermission
import helper.general.extensions.ui.common.navigationBarChanges
import helper.general.extensions.ui.common.pixelsToDp
import helper.general.extensions.ui.common.resetDefaultStatusBar
import helper.general.extensions.ui.common.statusBarHeight
import helper.general.extensions.ui.common.updateMargins
import helper.general.extensions.ui.common.updateTopMargin
import javax.inject.Inject
import kotlin.math.min
import kotlinx.android.synthetic.main.fragment_main_place.*

class PlaceFragment : BaseInjectableFragment(R.layout.fragment_main_place), MainFragment {

    override val titleRes: Int = R.string.home_navigation_title_place

    @Inject lateinit var activityInteractions: MainActivityInteractions
    // Not injected: assigned in onViewCreated from the current views, so it is rebuilt for each
    // new view and reading it earlier throws UninitializedPropertyAccessException.
    lateinit var mapUiInteractor: MapUiInteractor
    @Inject lateinit var viewModel: PlaceViewModel
    @Inject lateinit var locationManager: LocationManager
    @Inject lateinit var locationPermissionManager: LocationPermissionManager
    @Inject lateinit var syncedSearchRepository: SyncedSearchRepository
    @Inject lateinit var userDataManager: UserDataManager
    @Inject lateinit var coachmarkManager: CoachmarkManager
    @Inject lateinit var conditionManager: ConditionManager

    // The getter never returns null. While nothing is stored it reports the current system
    // setting, so the first off-to-on check in onResume or onSelected cannot fire: both reads see
    // the same current value.
    private var lastLocationEnabledState: Boolean? = null
        get() = field ?: requireContext().isCompatLocationEnabled()
    private var deeplinkScheduledWhenMapReady = false
    // Set by onResume when location was switched on while another tab was showing; onSelected
    // consumes it and reloads then.
    private var reloadPending = false
    // Starts true so the first onViewCreated runs an initial nearby search; onFirstTimeSelected
    // sets it again and the search clears it.
    private var firstTimeSelected = true
    
    // Offline mode as it stood after the previous item load, null before the first load. It lets a
    // loading list show the spinner only when recovering from offline.
    private var previousOfflineState: Boolean? = null

    // adaptUiStatus does nothing while this is false, so view visibility is only adjusted for the
    // visible tab.
    override var isSelected: Boolean = false

    // Assumes the interactor's behavior is an AdacBottomSheetBehavior; any other behavior type
    // makes this cast throw ClassCastException.
    private val bottomSheetBehavior: AdacBottomSheetBehavior<ContentFrameLayout>
        get() = mapUiInteractor.getBottomSheetBehavior() as AdacBottomSheetBehavior<ContentFrameLayout>

    // Height in pixels, converted to dp in moveToAndSearchAtBbox to inset the map above the sheet.
    private val currentBottomSheetHeight: Int
        get() = bottomSheetBehavior.getCurrentHeight()

    // Read from the interactor on every access, so it always reflects the latest picked location
    // rather than a cached copy.
    private val lastSearchedLocation: PoiSearchItemData?
        get() = mapUiInteractor.getLastSearchedLocation()

    // One callback instance is reused for every return from the POI details screen, whether
    // through onActivityResult or onActivityReenter.
    private val sharedElementCallback = CustomSharedElementCallback()

    // Null means no product line is selected; moveToAndSearchAtBbox then skips loading contents.
    private val currentlySelectedProductline: Productline?
        get() = mapUiInteractor.getSelectedProductline()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is registered on the fragment lifecycle, not on viewLifecycleOwner, so it
        // follows the fragment rather than each view.
        lifecycle.addObserver(viewModel)

        // baseActivity!! throws if the fragment is not attached. The interactor receives every
        // map-related view from the synthetic layout bindings, so it must be built after
        // super.onViewCreated.
        mapUiInteractor = MapUiInteractorImpl(
            baseActivity!!,
            locationManager,
            locationPermissionManager,
            viewLifecycleOwner,
            viewModel,
            rvCarouselShortPois,
            mapView,
            mapFabWrapper,
            bottomSheet,
            carouselShortPoisWrapper,
            mapFab,
            rvBottomSheetContent,
            uiBottomSheetHandle
        ).apply {
            setFirebaseTrackingCategory(EventCategory.Map)
        }

        mapUiInteractor.integrateSearchHere(uiSearchHereButton)
        // The burger icon acts as the navigation button, and onNavigationButtonClick below opens
        // the activity drawer.
        mapUiInteractor.integrateSearchBar(
            poiSearch,
            R.drawable.ic_burger_menu,
            object : MapSearchListeners {
                override fun onSearchClick() {
                    // Opens the search screen prefilled with the current location's title. Its
                    // result is handled in onActivityResult under the search-screen request code.
                    SearchActivity.show(
                        this@PlaceFragment,
                        searchTerm = lastSearchedLocation?.title,
                        searchBar = poiSearch
                    )
                }

                override fun onSearchClearClick() {
                    clearLocationSearch()
                }

                override fun onNavigationButtonClick() {
                    activityInteractions.openDrawer()
                }
            }
        )

        // Offline panel: the first button leaves for the Travel page, but only if the host is a
        // MainActivity. The second button retries with a full nearby search.
        layoutOfflineMode.findViewById<EmptyStateHolder>(R.id.uiEmptyStateHolder).setOnButton1ClickListener {
            (baseActivity as? MainActivity)?.switchToPage(MainActivityPage.Travel)
        }

        layoutOfflineMode.findViewById<EmptyStateHolder>(R.id.uiEmptyStateHolder).setOnButton2ClickListener {
            mapUiInteractor.searchNearby(true)
        }

        // Decides per load which of the loading spinner, offline panel or map is visible. For
        // example, after an offline load (previousOfflineState true), a list containing a
        // LoadingItem shows the spinner even if offline mode is still set, because that branch is
        // checked first. On the very first load previousOfflineState is null, so the spinner
        // branch is skipped.
        mapUiInteractor.setup(object : PoiItemsCallback {
            override fun onItemsLoaded(items: List<Any>) {
                // A list, not a boolean: any() below is true when at least one LoadingItem is
                // present.
                val isLoading = items.filterIsInstance<LoadingItem>()
                when {
                    isLoading.any() && previousOfflineState == true -> {
                        loading.makeVisible()
                        layoutOfflineMode.makeGone()
                        adaptUiStatus()
                    }
                    viewModel.offlineMode -> {
                        loading.makeGone()
                        layoutOfflineMode.makeVisible()
                        adaptUiStatus()
                    }
                    else -> {
                        loading.makeGone()
                        layoutOfflineMode.makeGone()
                        adaptUiStatus()
                    }
                }
                // Recorded after the branch so the next load compares against this one.
                previousOfflineState = viewModel.offlineMode
            }
        })

        // Runs the initial nearby search only once per first selection, not on every view
        // recreation.
        if(firstTimeSelected) {
            mapUiInteractor.searchNearby(true)
            firstTimeSelected = false
        }

        mapUiInteractor.setListeners(object : ItemActionListeners {
            override fun onPoiListClick(data: SmallPoiItem, transitionImage: View) {
                onPoiListClicked(data, transitionImage)
            }

            override fun onCarouselPoiListClick(carouselPoiItem: CarouselPoiItem) {
                // Carousel clicks never use the shared-element transition, unlike list clicks,
                // which may.
                PoiDetailsActivity.showFromImage(carouselPoiItem.poiData, baseActivity, currentlySelectedProductline, viewModel.selectTourFilterTypes, this@PlaceFragment, transitionEnabled = false)
            }

            override fun onErrorRetryClick(errorItem: ActionableErrorViewData) {
                // Only generic and no-connection errors are retried; any other error item is
                // ignored.
                if (errorItem == ActionableErrorViewData.GENERIC || errorItem == ActionableErrorViewData.NO_INTERNET_CONNECTION) {
                    // Retry chooses the source in this order: typed text with no picked location
                    // is geocoded and its first result used; otherwise a picked location is
                    // re-applied; otherwise the current map bounding box is searched again.
                    if (lastSearchedLocation == null && poiSearch.getSearchText().isNotEmpty()) {
                        // If the text field is not empty, use it to perform a geocode search before
                        // triggering a POIs refresh
                        val keyword = poiSearch.getSearchText()
                        viewModel.geocodeAndUseFirstResult(keyword, currentlySelectedProductline)
                    } else if (lastSearchedLocation != null) {
                        // If a user-selected location is present, use it
                        lastSearchedLocation?.let {
                            viewModel.applyGeocodeSearchResult(it, currentlySelectedProductline, it.title)
                        }
                    } else {
                        mapUiInteractor.searchAtCurrentBbox()
                    }
                }
            }

            override fun onProductLineSelect(productline: Productline?) {
                // The filter event is tracked only when a product line is chosen, not when the
                // selection is cleared to null.
                productline?.let { conditionManager.trackEvent(PlaceFilterEvent()) }
                mapUiInteractor.setSelectedProductline(productline)
            }

            override fun onSearchDestinationToTripClick() {
                addLastSearchedLocationToTrip()
            }
        })

        // Safe calls: either view may be absent from the layout, and then no offset is applied.
        mapFabWrapper?.addStatusBarOffset(baseActivity)
        uiSearchHereButton?.addStatusBarOffset(baseActivity)

        // adaptUiStatus runs last so the first visibility state matches offline mode once
        // observers are in place.
        setupObservers()
        adaptUiStatus()
    }

    private fun setupObservers() {
        // Observed with viewLifecycleOwner, so the observer goes away with the view. Only a true
        // value reloads: it shows the spinner, hides the offline panel and runs a full nearby
        // search.
        viewModel.getReloadLivedata().observe(viewLifecycleOwner, { reload ->
            if (reload) {
                loading.makeVisible()
                layoutOfflineMode.makeGone()
                adaptUiStatus()
                mapUiInteractor.searchNearby(true)
            }
        })
    }

    // Returns true only when the filter coachmark was actually handed to coachmarkManager, and
    // false in every other case. It looks only at currently visible rows of the bottom-sheet list
    // for the category navigation bar. Example: rows 3 to 7 visible with 6 items gives subList(3,
    // 6); a match at sub-index 1 is adapter position 4. The coachmark is anchored to the icon of
    // the first fully visible filter button. It is shown only when the host is a MainActivity with
    // the drawer closed and this fragment current.
    private fun showPlaceFilterCoachmark(): Boolean {
        activity?.let { activity ->
            val categoryNavView = rvBottomSheetContent.layoutManager as? LinearLayoutManager
            categoryNavView?.apply {
                val firstVisibleItem = findFirstVisibleItemPosition()
                val lastVisibleItem = findLastVisibleItemPosition()
                val items = mapUiInteractor.bottomSheetAdapter.items
                // Without adapter items the coachmark is not attempted and the method ends with
                // false below.
                if (items != null) {
                    items.subList(firstVisibleItem, min(lastVisibleItem + 1, items.size))
                        .indexOfFirst { it is CategoryNavigationBarItem }
                        // The index is relative to the first visible item
                        .let { index -> if (index >= 0) index + firstVisibleItem else index }
                        .let(this::findViewByPosition)
                        ?.findViewById<CategoryNavigationBar>(R.id.uiCategoryNavBar)
                        ?.getFirstFullyVisibleFilterButton()
                        ?.findViewById<ImageView>(R.id.quickNavIcon)
                        .let { filterButton ->
                            Coachmark.create(
                                anchor = filterButton,
                                title = null,
                                text = R.string.coachmark_place_filter_text,
                                offset = 0
                            )
                        }
                        ?.takeIf { (activity as? MainActivity)?.let { !it.isDrawerOpen && it.currentFragment is PlaceFragment } ?: false }
                        ?.also {
                            coachmarkManager.showCoachmarks(activity, listOf(it))
                            return true
                        }
                    return false
                }
            }
        }

        return false
    }

    // Registers the place-filter trigger with the manager; the trigger's callback tries to show
    // the coachmark and reports whether it did.
    private fun triggerCoachmarks() {
        coachmarkManager.triggerCoachmark(
            trigger = coachmarkManager.getDefinedCoachmarkTrigger(DefinedCoachmarkTrigger.PLACE_FILTER_COACHMARK) {
                showPlaceFilterCoachmark()
            }
        )
    }

    // Toggles between two layouts for the selected tab. Offline hides the map, search bar and
    // sheet, shows the action bar and yellow status bar, and pushes the parent below the status
    // bar plus the navigation-bar offset. Online shows the map views, resets the parent's top
    // margin to 0, applies the offset to the search bar instead, and hides the action bar.
    private fun adaptUiStatus() {
        if (isSelected) {
            if (viewModel.offlineMode) {
                poiSearch.makeGone()
                mapView.makeGone()
                mapFabWrapper.makeGone()
                bottomSheet.makeGone()
                uiBottomSheetHandle.makeGone()
                // baseActivity!! and statusBarHeight!! throw if the activity is gone or the height
                // is null when this runs.
                bind(baseActivity!!.navigationBarChanges, { barOffset ->
                    parent.updateTopMargin(baseActivity?.statusBarHeight!! + barOffset)
                })
                activity?.switchToYellowStatusBar()
                baseActivity?.supportActionBar?.show()
            } else {
                poiSearch.makeVisible()
                mapView.makeVisible()
                mapFabWrapper.makeVisible()
                bottomSheet.makeVisible()
                uiBottomSheetHandle.makeVisible()
                mapView.makeVisible()

                // The parent margin is reset before binding so the offset from offline mode does
                // not remain once back online.
                parent.updateTopMargin(0)
                bind(baseActivity!!.navigationBarChanges, { barOffset ->
                    poiSearch.updateMargins(top = barOffset)
                })
                activity?.resetDefaultStatusBar()
                baseActivity?.supportActionBar?.hide()
            }
        }
    }

    // Location switched from off to on while paused: if this tab is visible, the picked location
    // is cleared and a nearby search runs now; otherwise the reload is deferred through
    // reloadPending to onSelected.
    override fun onResume() {
        super.onResume()

        // Check if location has been enabled and center the ui
        if(lastLocationEnabledState == false && requireContext().isCompatLocationEnabled()) {
            if (isSelected) {
                // When the app is resumed, check if the location has been enabled and if so,
                // center the map and refetch the POIs
                clearLocationSearch()
                mapUiInteractor.searchNearby()
                reloadPending = false
            } else {
                reloadPending = true
            }
        }

        // Since the user may have re-enabled the location, override the variable
        lastLocationEnabledState = requireContext().isCompatLocationEnabled()

        // Passes a minimum item count of 2. After the following layout pass the coachmarks are
        // triggered, because showPlaceFilterCoachmark needs laid-out row views to find its anchor.
        mapUiInteractor.bottomSheetAdapter.onMinItemCount(2) {
            (rvBottomSheetContent as RecyclerView).onLayoutCallback { triggerCoachmarks() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Released on every pause; the location engine is not held while the fragment is in the
        // background.
        locationManager.releaseLocationEngine()
    }

    // Back is consumed in two steps before default handling. A non-default product line is reset
    // first; a second press then leaves the carousel for the bottom sheet. Only after that does
    // super decide.
    override fun onBackPressed(): Boolean {
        return when {
            // If a product-line other than the default is active, reset it to the default
            currentlySelectedProductline != MapUiInteractorImpl.DEFAULT_PRODUCTLINE -> {
                mapUiInteractor.selectTheDefaultProductLine()
                true
            }

            // If we are in the carousel view, switch to the bottom sheet version
            mapUiInteractor.currentMapUiState == MapUiInteractorImpl.MapOverviewState.Carousel -> {
                mapUiInteractor.setMapOverviewState(MapUiInteractorImpl.MapOverviewState.BottomSheet)
                true
            }

            // In all other cases, use the default handling
            else -> super.onBackPressed()
        }
    }

    // Tracks the map view and shows live user location only with fine-location permission. The
    // resync below runs once the view is ready.
    override fun onSelected() {
        super.onSelected()

        MapTracker.trackMapShown()

        if (activity?.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) == true) {
            mapView.showUserLocation(UserLocationMode.LIVE)
        }

        adaptUiStatus()
        onViewReady {
            // Check if the user has re-enabled the location in the meantime
            val wasDisabled = lastLocationEnabledState == false

            // Check if we just switched tab or if the location state has changed since last visit
            val locationStateChanged = wasDisabled && requireContext().isCompatLocationEnabled()
            // Uses equals between the repository's search and the interactor's. For example, a
            // search cleared elsewhere (null) while the map still holds a location counts as
            // changed, and leads to a clear and a nearby search.
            val searchStateChanged = syncedSearchRepository.syncedSearch != lastSearchedLocation
            if (
                searchStateChanged || locationStateChanged || reloadPending
            ) {
                // If the search has been changed elsewhere, it's important to sync it up
                reloadPending = false
                val actualSelectedDestination = syncedSearchRepository.syncedSearch
                if (actualSelectedDestination != null) {
                    viewModel.applyGeocodeSearchResult(
                        actualSelectedDestination,
                        currentlySelectedProductline,
                        actualSelectedDestination.title
                    )
                } else {
                    clearLocationSearch()
                    mapUiInteractor.searchNearby()
                }
            }
            // Updated after the comparison so the next selection detects changes made while this
            // tab was hidden.
            lastLocationEnabledState = requireContext().isCompatLocationEnabled()
        }
    }

    override fun onFirstTimeSelected() {
        super.onFirstTimeSelected()

        // Only takes effect at the next onViewCreated, which is where the flag is read.
        firstTimeSelected = true
    }

    override fun onDeselected() {
        super.onDeselected()

        // Stops showing the user's position while another tab is shown; onSelected turns it back
        // on if permission allows.
        mapView.showUserLocation(UserLocationMode.NEVER)
    }

    // Only acts in bottom-sheet mode with the sheet not hidden; in carousel mode or with a hidden
    // sheet, reselecting does nothing.
    override fun onReselected() {
        // If the bottom sheet is not hidden, scroll the list of items to the top and move the
        // sheet to the half expanded state
        if (mapUiInteractor.currentMapUiState == MapUiInteractorImpl.MapOverviewState.BottomSheet
            && mapUiInteractor.currentBottomSheetState != BottomSheetBehavior.STATE_HIDDEN
        ) {
            rvBottomSheetContent?.scrollToPosition(0)
            bottomSheetBehavior.gracefullySwitchState(this, BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
    }

    // The shared-element transition is prepared only when both the image view and a thumbnail URL
    // exist. It is enabled only when the image is fully visible in the list; otherwise details
    // open with no transition. The single-item gallery lets the details screen start with that
    // image.
    private fun onPoiListClicked(poiItem: SmallPoiItem, transitionImage: View?) {
        val imageUrl = poiItem.thumbnailUrl

        if (transitionImage != null && imageUrl != null) {
            val imageItem = ImageMediaItem(imageUrl)
            PoiDetailsActivity.showFromImage(
                metaData = poiItem.poiData,
                baseActivity,
                currentlySelectedProductline,
                viewModel.selectTourFilterTypes,
                galleryItem = GalleryItem.ofSingleGalleryItem(imageItem, poiItem.poiData.id),
                mediaItem = imageItem,
                imageView = transitionImage,
                transitionEnabled = transitionImage.isFullyVisibleIn(rvBottomSheetContent)
            )
        } else {
            PoiDetailsActivity.showFromImage(poiItem.poiData, baseActivity, currentlySelectedProductline, viewModel.selectTourFilterTypes, transitionEnabled = false)
        }
    }

    // Only SEARCH deeplinks are handled; unknown keys are ignored. The radius must parse to a
    // positive Int, or it is dropped. A non-numeric or unrecognised product-line id falls back to
    // the default product line.
    override fun handleDeeplink(deeplinkType: DeeplinkType, deeplinkData: Map<String, String>) {
        if (deeplinkType == DeeplinkType.SEARCH) {
            // Search deeplink
            deeplinkScheduledWhenMapReady = true

            var center: SerializableLatLon? = null
            var radius: Int? = null
            var query: String? = null
            var safeProductline: Productline? = MapUiInteractorImpl.DEFAULT_PRODUCTLINE

            deeplinkData.keys.forEach { key ->
                when(key) {
                    "query" -> {
                        query = deeplinkData["query"]
                    }

                    "center" -> {
                        val coordinates = deeplinkData["center"]
                        coordinates?.let { center = SerializableLatLon.fromString(it) }
                    }

                    "radius" -> {
                        radius = deeplinkData["radius"]?.toIntOrNull()?.takeIf { it > 0 }
                    }

                    "productline" -> {
                        val productlineId = deeplinkData["productline"]?.toIntOrNull()
                        // run executes when the id is missing or fromProductlineId yields null,
                        // restoring the default.
                        productlineId?.let { Productline.fromProductlineId(it) }?.also { safeProductline = it }
                            ?: run { safeProductline = MapUiInteractorImpl.DEFAULT_PRODUCTLINE }
                    }
                }
            }

            // Wait until the view is ready before running the search
            onViewReady {
                mapUiInteractor.setSelectedProductline(safeProductline)
                if (center != null && radius != null) {
                    // Radius is taken as kilometres. For example, radius 5 gives 5000.0 metres,
                    // and the box corners are the center shifted by -5000 and +5000 in both
                    // addDistance arguments.
                    val distanceInMeters = (radius!! * 1000).toDouble()
                    val min = center?.addDistance(-distanceInMeters, -distanceInMeters)
                    val max = center?.addDistance(distanceInMeters, distanceInMeters)
                    val boundingBox = BoundingBox(min!!, max!!)
                    moveToAndSearchAtBbox(boundingBox)
                } else if (query != null) {
                    viewModel.geocodeAndUseFirstResult(
                        query!!,
                        safeProductline
                    )
                } else {
                    clearLocationSearch()
                    mapUiInteractor.searchNearby()
                }
            }
        }
    }

    // The map bottom is inset by the half-expanded sheet's height so the box is framed above the
    // sheet. That step waits for the sheet's state switch so the height read is current. Contents
    // load only when a product line is selected.
    private fun moveToAndSearchAtBbox(boundingBox: BoundingBox) {
        clearLocationSearch()
        bottomSheetBehavior.gracefullySwitchState(this, BottomSheetBehavior.STATE_HALF_EXPANDED, {
            mapView?.insetBottom = currentBottomSheetHeight.pixelsToDp()
            mapView?.moveToBbox(boundingBox)
            currentlySelectedProductline?.let { productline ->
                viewModel.loadContentsAtBbox(boundingBox, productline)
            }
        })
    }

    // Lets the user add the last searched location to a trip
    private fun addLastSearchedLocationToTrip() {
        // Does nothing when no location has been searched.
        lastSearchedLocation?.let { data ->
            BottomSheetTripsDialog.show(parentFragmentManager, data)
        }
    }

    // Clears both the interactor and the repository so onSelected does not later see them differ
    // and re-apply a stale search.
    private fun clearLocationSearch() {
        mapUiInteractor.clearLocationSearch()
        syncedSearchRepository.syncedSearch = null
    }

    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Two request codes are handled: one for the search screen, one for the POI details
        // screen. super runs after either.
        when {
            // Result of the search screen
            requestCode == 24863 -> {
                /**
                 * On return, prepare the geocode search of the picked location and use it as if it
                 * was the current bbox at the beginning of the overview state.
                 */
               when (resultCode) {
                   AppCompatActivity.RESULT_OK -> {
                       SearchActivity.pickedPoiData(requestCode, resultCode, data)?.let {
                           // Stored before applying so the repository and the map agree, and the
                           // next onSelected sees no change.
                           syncedSearchRepository.syncedSearch = it.searchItem
                           viewModel.applyGeocodeSearchResult(
                               it.searchItem,
                               currentlySelectedProductline,
                               it.searchItem.title
                           )
                       }
                   }
                   // Track search cancel if search was cancelled
                   AppCompatActivity.RESULT_CANCELED -> {
                       // A cancelled search is tracked only when the screen returned a search
                       // term.
                       SearchActivity.getSearchTerm(requestCode, resultCode, data)?.let {
                           MapTracker.trackMapSearchCancel(it)
                       }
                   }
               }
            }
            // Result of the POI details screen
            requestCode == 23103 -> {
                /**
                 * When coming back from a POI detail screen, scroll the selected pill into view
                 * for a more fluid experience.
                 */
                val isTransitionEnabled = data?.getBooleanExtra(
                    "TRANSITION_ENABLED",
                    true
                )
                // Scrolls only in bottom-sheet mode when the extra is explicitly false. Missing
                // data gives null and a missing extra defaults to true, so neither case scrolls
                // here.
                if (mapUiInteractor.currentMapUiState ==
                    MapUiInteractorImpl.MapOverviewState.BottomSheet &&
                    isTransitionEnabled == false)
                    handlePoiActivityReenter(this, data, rvBottomSheetContent, sharedElementCallback)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // Performs the same scroll-into-view as the no-transition result path, but only in
    // bottom-sheet mode; in carousel mode re-entry is ignored.
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        /**
         * When coming back from a POI detail screen, scroll the selected pill into view
         * for a more fluid experience.
         */
        if (mapUiInteractor.currentMapUiState ==
                MapUiInteractorImpl.MapOverviewState.BottomSheet)
                handlePoiActivityReenter(this, data, rvBottomSheetContent, sharedElementCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Notify the map ui interactor that the device orientation has changed
        mapUiInteractor.onConfigurationChanged()
    }
}
