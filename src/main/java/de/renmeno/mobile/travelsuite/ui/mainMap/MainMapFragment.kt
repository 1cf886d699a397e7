/*
 * Hosts the main map tab and switches its views between a fullscreen loading layout, an offline
 * layout and the online map with a bottom sheet, following the offline state that the view model
 * publishes. Every search (nearby, synced, deeplink or picked in the search screen) ends in
 * viewModel.applyMapSearchRequest, while mapPoisUIComponent owns the map, the sheet and the search
 * bar. onViewCreated installs the component's listeners and callbacks first and starts the
 * offline-state observer last. onResume and onSelected share lastLocationEnabledState and
 * reloadPending, so turning location services on while the tab is hidden reloads the search once
 * the tab is selected again.
 */
package de.renmeno.mobile.travelsuite.ui.mainMap

import android.Manifest
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.ContentFrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.model.TrackingScreen
import de.renmeno.mobile.travelsuite.databinding.FragmentMainMapBinding
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.UserLocationMode
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MapSearchCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.PoiItemsOverviewCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchBarTheme
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetTripsDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import extensions.getStatusBarHeight
import app.util.hide
import app.util.makeInvisible
import app.util.observeOnView
import extensions.registerForResult
import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import app.util.show
import javax.inject.Inject
import app.navigation.progress.Logger
import app.security.AppUtils
import app.security.bindSingle
import app.security.getWindowInsets

class MainMapFragment : MainMapFragmentBase<FragmentMainMapBinding>(FragmentMainMapBinding::inflate), MainFragment {

    /**
     * Set only by handleDeeplink and read inside its onViewReady block, so the request uses the
     * latest deeplink stored when the view becomes ready.
     */
    private var mainMapDeeplink: MainMapDeeplink? = null
    /**
     * Set by onResume when location turned on while this tab was not selected; onSelected then
     * reloads the synced search and clears the flag.
     */
    private var reloadPending = false
    /**
     * Running sum of vertical scroll deltas for the sheet list, so zero means it sits at its
     * starting offset: scrolling 120 down and then 120 up returns it to 0 and hides the divider
     * again.
     */
    private var scrollDy = 0
    /**
     * A null field falls back to the current check, so before any value is stored the "was off,
     * now on" comparisons in onResume and onSelected cannot both hold and no reload is triggered.
     */
    private var lastLocationEnabledState: Boolean? = null
        get() = field ?: Logger.isLocationEnabled(requireContext())

    override val viewModel: MainMapPoisSearchableViewModel by viewModels()
    @Inject
    lateinit var syncedSearchRepository: SyncedSearchRepository

    /**
     * Read from the view model on every access, so detail screens get the category selected at the
     * moment of the click.
     */
    private val selectedProductline: MapCategory?
        get() = viewModel.selectedMapCategory

    /**
     * Offline gets the yellow status bar, online a black bar at alpha 10 of 255; a null state
     * leaves the bar unchanged.
     */
    private fun adaptStatusBarForCurrentOfflineState() {
        val offlineState = viewModel.getCurrentOfflineState()
        if (offlineState != null) {
            if (offlineState.isOffline()) {
                requireActivity().switchToYellowStatusBar()
            } else {
                requireActivity().window.statusBarColor = Color.argb(10, 0, 0, 0)
            }
        }
    }

    /**
     * Shows the search bar divider while the bottom sheet content is scrolled away from its start.
     */
    private fun addContentScrollListener() {
        binding.rvBottomSheetContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollDy += dy
                binding.searchBarDivider.isVisible = scrollDy != 0
            }
        })
    }

    /**
     * Only a free-text query search can be added to a trip; a null last search or any other
     * request kind opens nothing.
     */
    private fun addLastSearchedLocationToTrip() {
        mapPoisUIComponent.lastSearchedLocation?.let { request ->
            if (request is MapSearchRequest.SyncedSearchRequest.QuerySearch) {
                BottomSheetTripsDialog.show(parentFragmentManager, request.searchItem)
            }
        }
    }

    private fun clearLocationSearch() {
        // Passes false because this clear is programmatic and not a press on the clear button.
        mapPoisUIComponent.clearLocationSearch(clearButtonClicked = false)
    }

    private fun onPoiListClicked(data: GenericSmallPoiItem, transitionImage: View) {
        // Records whether the tapped image is fully inside the sheet list and passes it with the
        // view to the details screen as the transition source.
        val isInRow = ViewHelpers.isFullyVisibleIn(transitionImage, binding.rvBottomSheetContent)
        val sourceItem = PoiDetailSourceNavigationItem.SmallItem(
            isItemFullyVisible = isInRow,
            sharedImageView = transitionImage
        )
        PoiDetailsActivity.show(
            contextActivity = requireBaseActivity(),
            navigationArgs = PoiDetailNavigationArgs.MainMap(
                poiInfo = data.poiData,
                filterProductline = selectedProductline,
                filterTourTypes = viewModel.getSelectedTourFilterTypes(),
                sourceItem = sourceItem
            ),
            deeplinkResultLauncher = poiDetailsLauncher
        )
    }

    /**
     * Created as a property initializer, so the launcher already exists when onSearchClick hands
     * it to SearchActivity.
     */
    private val searchLauncher = registerForResult(::searchInputCallback)

    private fun searchInputCallback(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        val data = activityResult.data

        // RESULT_OK applies the picked search only when pickedPoiData returns non-null; any result
        // code other than OK or CANCELED is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                SearchActivity.pickedPoiData(resultCode, data)?.let {
                    viewModel.applyMapSearchRequest(it)
                }
            }
            Activity.RESULT_CANCELED -> {
                SearchActivity.getSearchTerm(data)
            }
        }
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so the observer stops with the view. LaunchedOnline shows
        // the map at once, while SwitchedToOnline shows the loading layout until onItemsLoaded
        // swaps in the online views. Any other state is ignored.
        viewModel.offlineStateLivedata.observe(viewLifecycleOwner) { state ->
            when (state) {
                OfflineState.LaunchedOnline -> {
                    setupViewsForOnlineMode()
                    applyDeeplinkOrSearchNearby()
                }
                OfflineState.LaunchedOffline -> {
                    setupViewsForOfflineMode()
                }
                OfflineState.SwitchedToOnline -> {
                    setupViewsForLoadingOnlineMode()
                    applyDeeplinkOrSearchNearby()
                }
                else -> {}
            }
        }

    }

    /**
     * A deeplink brings its own request from handleDeeplink, so the nearby search runs only
     * without one.
     */
    private fun applyDeeplinkOrSearchNearby() {
        if (!isCalledViaDeeplink()) {
            viewModel.applyMapSearchRequest(MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch)
        }
    }

    /**
     * Only shows the spinner and hides the offline layout; the online views are set up later by
     * onItemsLoaded.
     */
    private fun setupViewsForLoadingOnlineMode() {
        binding.fullscreenLoading.show()
        binding.layoutOfflineMode.root.hide()
    }

    private fun setupViewsForOfflineMode() {
        binding.fullscreenLoading.hide()
        binding.layoutOfflineMode.root.show()
        binding.toolbar.show()
        binding.poiSearch.hide()
        binding.mapView.hide()
        binding.mapFabWrapper.hide()
        binding.bottomSheet.hide()
        binding.uiBottomSheetHandle.hide()
        // The coordinator takes the window top inset, and the offline layout is padded again by
        // the status bar height because its toolbar sits at the very top.
        requireActivity().getWindowInsets().bindSingle(this) { topInset ->

            ViewHelpers.setPaddingTop(binding.coordinator, topInset)
            ViewHelpers.setPaddingTop(binding.layoutOfflineMode.root, requireActivity().getStatusBarHeight())
        }
        adaptStatusBarForCurrentOfflineState()
    }

    /**
     * Mirrors the offline layout. The coordinator padding is reset to 0 because the offline setup
     * may have set it, and the top inset goes to the search bar margin instead.
     */
    private fun setupViewsForOnlineMode() {
        binding.fullscreenLoading.hide()
        binding.layoutOfflineMode.root.hide()
        binding.toolbar.hide()
        binding.poiSearch.show()
        binding.mapView.show()
        binding.mapFabWrapper.makeInvisible()
        binding.bottomSheet.show()
        binding.uiBottomSheetHandle.show()
        binding.mapView.show()
        ViewHelpers.setPaddingTop(binding.coordinator, 0)
        requireActivity().getWindowInsets().bindSingle(this) { topInset ->
            ViewHelpers.updateMargins(binding.poiSearch, top = topInset)
        }
        adaptStatusBarForCurrentOfflineState()
    }

    /**
     * These overrides give the base class the views from this fragment's binding.
     */
    override val adacMapView: AdacMapView
        get() = binding.mapView

    override val bottomSheetHandle: BottomSheetHandle
        get() = binding.uiBottomSheetHandle

    override val bottomSheetRecyclerView: RecyclerView
        get() = binding.rvBottomSheetContent

    override val bottomSheetView: ContentFrameLayout
        get() = binding.bottomSheet

    override val carouselPoisView: CarouselPoisView
        get() = binding.carouselView

    /**
     * Only search deeplinks are handled and any other kind is ignored. The request is applied
     * inside onViewReady so that it runs against the prepared view.
     */
    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        if (deeplinkData is DeeplinkData.SearchDeepLinkData) {
            mainMapDeeplink = MainMapDeeplink(
                query = deeplinkData.query,
                mapCategory = deeplinkData.mapCategory,
                center = deeplinkData.center,
                radius = deeplinkData.radius,
                tourKind = deeplinkData.tourKind,
                appOpenInBackground = appOpenInBackground
            )
            onViewReady {
                mainMapDeeplink?.let {
                    viewModel.applyMapSearchRequest(MapSearchRequest.DeeplinkSearchRequest(it))
                }
            }
        }
    }

    override var isSelected: Boolean = false
        get() = field

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mapPoisUIComponent.onConfigurationChanged()
    }

    /**
     * Stops showing the user's location while the tab is hidden; onSelected shows it live again
     * only when fine location permission is held.
     */
    override fun onDeselected() {
        super.onDeselected()
        binding.mapView.showUserLocation(UserLocationMode.NEVER)
    }

    override fun onFirstTimeSelected() {
        super.onFirstTimeSelected()
    }

    /**
     * Reselecting the tab resets a collapsed draggable sheet to its initial state and leaves every
     * other state as it is.
     */
    override fun onReselected() {
        if (mapPoisUIComponent.currentUIState == MapPoisUIState.BottomSheetCollapsedDraggable) {
            mapPoisUIComponent.setUIState(MapPoisUIState.BottomSheetInitial)
        }
    }

    override fun onResume() {
        super.onResume()

        // Detects location turning on since the last stored check. For example, the user leaves
        // with location off (false is stored), turns it on in settings and returns: the search is
        // rerun now if this tab is selected, or deferred with reloadPending otherwise.
        if (lastLocationEnabledState == false && Logger.isLocationEnabled(
                requireContext()
            )
        ) {
            if (isSelected) {
                // Clears the shown location search before searching around the current position.
                clearLocationSearch()
                viewModel.applyMapSearchRequest(MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch)
                reloadPending = false
            } else {
                reloadPending = true
            }
        }

        // Stored on every resume so the next resume compares against this one.
        lastLocationEnabledState = Logger.isLocationEnabled(requireContext())
    }

    override fun onSelected() {
        super.onSelected()

        activity?.let {
            if (AppUtils.hasPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)) {
                binding.mapView.showUserLocation(UserLocationMode.LIVE)
            }
        }
        onViewReady {
            trackScreen(TrackingScreen.HomeMap)
            adaptStatusBarForCurrentOfflineState()

            // Same "was off, now on" transition as in onResume, checked here for a change that
            // happened while the tab was not selected.
            val locationEnableCheck = lastLocationEnabledState == false && Logger.isLocationEnabled(requireContext())

            // Any of the three triggers reapplies the repository's synced search. reloadPending is
            // cleared even when no synced search exists and nothing is applied.
            if (viewModel.doesSyncedSearchDifferFromLastMapRequest() || locationEnableCheck || reloadPending) {
                reloadPending = false
                val syncedSearchRequest = syncedSearchRepository.syncedSearch
                if (syncedSearchRequest != null) {
                    viewModel.applyMapSearchRequest(syncedSearchRequest)
                }
            }

            // Stored after the check so the same transition does not trigger a second reload.
            lastLocationEnabledState = Logger.isLocationEnabled(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setToolbarTitle(R.string.home_navigation_title_place)

        // Show the search bar divider once the bottom sheet content has been scrolled.
        addContentScrollListener()

        // initialize listeners for the map component
        mapPoisUIComponent.enableCurrentLocationButton(binding.mapFab, binding.mapFabWrapper) {
            // Runs only after the location permission is granted. Storing true means a later
            // onResume cannot treat location as newly enabled and rerun the search.
            locationPermissionManager.runIfGranted {
                lastLocationEnabledState = true
                mapPoisUIComponent.moveToUserLocation()
            }
        }
        mapPoisUIComponent.enableFullscreenState(binding.tvShowOverview)
        mapPoisUIComponent.setFirebaseTrackingData(EventTrackingData.Map)
        mapPoisUIComponent.enableCustomPoiOnLongPress()
        mapPoisUIComponent.integrateSearchHere(binding.uiSearchHereButton, binding.uiSearchHereContainer)
        mapPoisUIComponent.integrateSearchBar(
            binding.poiSearch,
            theme = SearchBarTheme.White,
            mapSearchCallback = object : MapSearchCallback {
                override fun onSearchClick() {
                    // The search screen opens prefilled with the last resolved query and uses the
                    // search bar as the shared view; its result comes back through
                    // searchInputCallback.
                    SearchActivity.show(
                        fragment = this@MainMapFragment,
                        preFilledText = mapPoisUIComponent.lastSearchedLocation?.resolvedQuery,
                        sharedView = binding.poiSearch,
                        enableCurrentLocationSearch = true,
                        launcher = searchLauncher
                    )
                }

                override fun onSearchResultCleared(clearButtonClicked: Boolean) {
                    // Clearing only stores a current-location search in the synced repository and
                    // applies nothing here; onSelected picks it up when the stored request differs
                    // from the last map request.
                    syncedSearchRepository.update(MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch)
                }
            })

        // The first offline button switches pages only when the host is a MainActivity, and the
        // second retries the last request.
        binding.layoutOfflineMode.holder.setOnButton1ClickListener {
            (baseActivity as? MainActivity)?.switchToPage(MainActivityPage.Travel)
        }
        binding.layoutOfflineMode.holder.setOnButton2ClickListener {
            viewModel.retryLastRequest()
        }
        mapPoisUIComponent.poiItemsOverviewCallback = object : PoiItemsOverviewCallback {

            override fun onFilterChanged(filterItem: BaseFilter) {}

            // Any result, even an empty one, ends the loading phase that SwitchedToOnline started;
            // if the loading layout is not shown, the views stay as they are.
            override fun onItemsLoaded(items: List<Any>) {
                // Any result, an empty one too, moves the view out of the loading layout into the
                // online layout.
                if (ViewHelpers.isVisible(binding.fullscreenLoading)) {
                    setupViewsForOnlineMode()
                }
            }

            override fun onLocationSearchDone(poiSearchRequest: MapSearchRequest.SyncedSearchRequest) {}

            override fun onProductLineSelected(productline: MapCategory?) {}

            override fun onSearchDestinationToTripClicked() {
                addLastSearchedLocationToTrip()
            }

        }
        mapPoisUIComponent.callback = object : MapPoisCallback {
            override fun onBottomSheetPoiClicked( data: GenericSmallPoiItem, transitionImage: View) {
                onPoiListClicked(data, transitionImage)
            }
            override fun onCarouselPoiListClicked(carouselPoiItem: CarouselPoiItem) {
                // Carousel items pass no shared image, so unlike sheet items they get a
                // CarouselItem source with no visibility check.
                PoiDetailsActivity.show(
                    contextActivity = requireBaseActivity() as TripsAppBaseActivity<*>,
                    navigationArgs = PoiDetailNavigationArgs.MainMap(
                        poiInfo = carouselPoiItem.poiData,
                        filterProductline = selectedProductline,
                        filterTourTypes = viewModel.getSelectedTourFilterTypes(),
                        sourceItem = PoiDetailSourceNavigationItem.CarouselItem()
                    ),
                    deeplinkResultLauncher = poiDetailsLauncher
                )
            }
            override fun currentLocationButtonClicked() {
            }

            override fun onUIStateChanged(uiState: MapPoisUIState) {
            }
        }

        binding.poiSearch.observeOnView(baseActivity)
        binding.mapFabWrapper.observeOnView(baseActivity)
        binding.uiSearchHereContainer.observeOnView(baseActivity)

        // Runs last, so the listeners and callbacks above are installed before any offline state
        // can start a search or deliver items.
        setupObservers()
    }
}
