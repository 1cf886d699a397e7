/*
 * Runs the explore tab: a two-column grid of sections fed by ExploreNearbyViewModel, with a search
 * field, a filter bar and an error view. onViewCreated wires the list, listeners, filter bar and
 * flow collectors, then starts a current-location search; the collectors push items or errors into
 * the adapter and the error view. Events from the view holders all pass through onViewHolderEvent
 * and become either view-model calls or activity launches, whose results return through the
 * launchers registered as properties. onResume and onSelected share lastLocationEnabledState and
 * reloadPending, so switching location on reloads the search, or defers the reload until the tab
 * is selected.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import shapes.createViewShape

import app.util.ViewHelpers

import countryinfo2.CountryInfoRepository

import de.renmeno.mobile.travelsuite.databinding.FragmentExploreNearbyBinding

import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.mobile.travelsuite.data.tracking.model.TrackingScreen
import de.renmeno.mobile.travelsuite.ui.explore.elements.ExploreViewHolderEvent
import de.renmeno.mobile.travelsuite.ui.explore.elements.exploreVHAdapter
import de.renmeno.mobile.travelsuite.ui.explore.survey.SurveyReminderPopup
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.list.PoiListActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PopularDestinationPoiItem
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.PoisHorizontalContainer
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewActivity
import de.renmeno.mobile.travelsuite.ui.webView.WebViewActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.BookmarkButton
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration.AdaptiveSpacingItemDecoration
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.onMinItemCount
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity

import design.R as DesignR

import errorlist.ErrorListItem

import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import app.util.hide
import app.util.dpToPx
import extensions.registerForResult
import app.util.onNextLayout
import extensions.setHorizontalMargins
import app.util.observeOnGroup
import app.util.show
import extensions.toolbarGap

import geo.GeoCoordinate

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import de.renmeno.mobile.travelsuite.util.extensions.isCompatLocationEnabled

import location.LocationPermissionHelper

import de.renmeno.mobile.travelsuite.util.extensions.setStatusBarColor
import app.security.bindSingle
import app.security.getWindowInsets

import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider

import travelsuite.R

/**
 * The second type parameter of ExploreBaseFragment is the generated binding, and its inflate
 * function builds the view. MainFragment supplies the tab callbacks (onSelected, onReselected,
 * onDeselected) that drive the tab-specific logic here.
 */
class ExploreNearbyFragment :
    ExploreBaseFragment<FragmentExploreNearbyBinding>(FragmentExploreNearbyBinding::inflate),
    MainFragment {
    val viewModel: ExploreNearbyViewModel by viewModels()

    @Inject
    lateinit var ratingHintManager: RatingHintManager

    @Inject
    lateinit var timeProvider: TimeProvider

    @Inject
    lateinit var offlineModeManager: OfflineModeManager

    @Inject
    lateinit var locationPermissionManager: LocationPermissionHelper

    @Inject
    lateinit var coachmarkManager: CoachmarkManager

    @Inject
    lateinit var countryInfoVHRepository: CountryInfoRepository

    /**
     * Checked by adaptStatusBarAndToolbar and onResume, so a hidden tab neither changes the shared
     * activity bars nor reloads right away.
     */
    override var isSelected: Boolean = false
    /**
     * Set in onResume when location is switched on while the tab is not selected. onSelected
     * clears it and then runs the deferred current-location search.
     */
    var reloadPending = false
        private set
    /**
     * Location setting seen at the last check. It stays null until the first onResume or
     * onSelected, and onGrantedLocationPermission sets it to true.
     */
    private var lastLocationEnabledState: Boolean? = null
    /**
     * The launchers are created as property initializers, so each result callback is bound when
     * the fragment is built. The results come back through searchInputCallback, poiListCallback,
     * poiDetailsCallback and addTripCallback.
     */
    private val searchLauncher: ActivityResultLauncher<Intent> = registerForResult(::searchInputCallback)

    private val poiListLauncher = registerForResult(::poiListCallback)
    private val poiDetailsLauncher = registerForResult(::poiDetailsCallback)
    private val addTripLauncher = registerForResult(::addTripCallback)

    /**
     * Built lazily on first access, which happens in setupRecyclerView, after the injected fields
     * it needs are set. Every event from a view holder is cast to ExploreViewHolderEvent, so any
     * other event type would throw ClassCastException.
     */
    val adapter by lazy {
        exploreVHAdapter(
            timeProvider,
            viewModel.recyclerViewsSavedState,
            countryInfoVHRepository,
            locationPermissionManager,
            addTripLauncher
        ) { event -> onViewHolderEvent(event as ExploreViewHolderEvent) }
    }

    /**
     * When items are inserted at position 0, the list jumps to the top so the new head is visible.
     * Insertions further down leave the scroll position alone.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) {
                binding.rvNearby.scrollToPosition(0)
            }
        }
    }

    /**
     * Order matters: the list and adapter must exist before the collectors push items into them.
     * The initial current-location search runs last, after the collectors are already listening.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.parent.observeOnGroup(baseActivity)
        binding.toolbar.setToolbarTitle(R.string.home_navigation_title_explore)
        adaptStatusBarAndToolbar()
        setupRecyclerView()
        setupListeners()
        setupFilterBar()
        setupObservers()
        viewModel.searchWithNewRequest(MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch)
    }

    override fun onSelected() {
        super.onSelected()
        // The block is passed to onViewReady, so binding is used only inside it.
        onViewReady {
            trackScreen(TrackingScreen.HomeExplore)
            adaptStatusBarAndToolbar(forceSetup = true)

            // Until a state is stored, getLastLocationEnabledState returns the current setting, so
            // wasDisabled can only be true after an earlier check saw location off.
            val wasDisabled = getLastLocationEnabledState() == false
            val didEnableLocation = wasDisabled && requireContext().isCompatLocationEnabled()
            // Kotlin binds && tighter than ||, so this reads (current-location search && location
            // just enabled) || reloadPending. A pending reload therefore runs whatever the last
            // request was. Example: stored state false, location now on, last request
            // CurrentLocationSearch: the search reruns.
            if (viewModel.lastSearchRequest is MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch &&
                didEnableLocation || reloadPending
            ) {
                reloadPending = false
                viewModel.searchWithNewRequest(MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch)
            }

            // Stored after the comparison, so the next selection compares against what is seen
            // now.
            lastLocationEnabledState = requireContext().isCompatLocationEnabled()
        }
    }

    override fun onReselected() {
        binding.rvNearby.smoothScrollToPosition(0)
    }

    override fun onDeselected() {
        super.onDeselected()
    }

    override fun onFirstTimeSelected() {
        super.onFirstTimeSelected()
    }

    /**
     * The search is cleared before the base class decides whether the back press is consumed.
     */
    override fun onBackPressed(): Boolean {
        viewModel.clearSearch()
        return super.onBackPressed()
    }

    private fun setupRecyclerView() {
        // Two spans per row. PopularDestinationPoiItem cells take one span, so two sit side by
        // side. Every other item, and any position past data (getOrNull gives null), takes both
        // spans. Example: data[3] is a popular destination, so getSpanSize(3) returns 1.
        val layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.data.getOrNull(position) is PopularDestinationPoiItem) 1 else 2
                }
            }
        }

        binding.rvNearby.layoutManager = layoutManager
        binding.rvNearby.adapter = adapter
        // Unregistered in onDestroyView. The adapter outlives the view, and RecyclerView's
        // observable throws if the same observer is registered twice when the view is recreated.
        adapter.registerAdapterDataObserver(adapterDataObserver)

        binding.rvNearby.addItemDecoration(
            AdaptiveSpacingItemDecoration(
                8.dpToPx,
                8.dpToPx,
                16.dpToPx,
                PopularDestinationPoiItem::class.java,
            )
        )
    }

    /**
     * Maps a section type to its data source and title. FALLBACK reuses the same recommended-POI
     * request as the first case but uses the personal title. Any other type does nothing.
     */
    private fun onHorizontalShowMoreButtonClicked(type: RecommendationType) {
        when (type) {
            RecommendationType.ADAC_RECOMMENDATION ->
                showPoisListActivity(
                    pois = viewModel.adacRecommendedPoisRequest.data,
                    recommendationType = type,
                    titleRes = R.string.explore_nearby_section_adac_tips,
                )

            RecommendationType.PERSONAL_RECOMMENDATION ->
                showPoisListActivity(
                    pois = viewModel.personalRecommendedPoisRequest.data,
                    recommendationType = type,
                    titleRes = R.string.explore_nearby_section_for_you,
                )

            RecommendationType.FALLBACK ->
                showPoisListActivity(
                    pois = viewModel.adacRecommendedPoisRequest.data,
                    recommendationType = type,
                    titleRes = R.string.explore_nearby_section_for_you,
                )

            RecommendationType.OFFER ->
                showPoisListActivity(
                    pois = viewModel.offersRequest.data,
                    recommendationType = type,
                    titleRes = R.string.explore_nearby_section_offers_title,
                )

            else -> {}
        }
    }

    /**
     * Uses the same type-to-source and title mapping as onHorizontalShowMoreButtonClicked.
     */
    private fun onLoadMore(recommendationType: RecommendationType) {
        when (recommendationType) {
            RecommendationType.ADAC_RECOMMENDATION ->
                showPoisListActivity(
                    pois = viewModel.adacRecommendedPoisRequest.data,
                    recommendationType = recommendationType,
                    titleRes = R.string.explore_nearby_section_adac_tips,
                )

            RecommendationType.PERSONAL_RECOMMENDATION ->
                showPoisListActivity(
                    pois = viewModel.personalRecommendedPoisRequest.data,
                    recommendationType = recommendationType,
                    titleRes = R.string.explore_nearby_section_for_you,
                )

            RecommendationType.FALLBACK ->
                showPoisListActivity(
                    pois = viewModel.adacRecommendedPoisRequest.data,
                    recommendationType = recommendationType,
                    titleRes = R.string.explore_nearby_section_for_you,
                )

            RecommendationType.OFFER ->
                showPoisListActivity(
                    pois = viewModel.offersRequest.data,
                    recommendationType = recommendationType,
                    titleRes = R.string.explore_nearby_section_offers_title,
                )

            else -> {}
        }
    }

    private fun onPoiClicked(
        largePoiItem: GenericLargePoiItem,
        galleryView: GalleryItemVH<*, *>?,
        descriptionExpanded: Boolean,
        transitions: List<Pair<View, String>>?,
        isCitySpecialPoiType: Boolean,
        recommendationType: RecommendationType?
    ) {
        // The last LargeItem argument is true only if the gallery view is non-null and fully
        // visible inside rvNearby; a null galleryView gives false. The transitions parameter is
        // not forwarded.
        PoiDetailsActivity.show(
            contextActivity = requireBaseActivity(),
            navigationArgs = PoiDetailNavigationArgs.Explore(
                poiInfo = largePoiItem.poiData,
                sourceItem = PoiDetailSourceNavigationItem.LargeItem(
                    galleryView,
                    recommendationType,
                    descriptionExpanded,
                    isCitySpecialPoiType,
                    galleryView?.itemView?.let { ViewHelpers.isFullyVisibleIn(it, binding.rvNearby) } ?: false
                )
            ),
            deeplinkResultLauncher = poiDetailsLauncher
        )
    }

    /**
     * Switches between two layouts. Offline: toolbar shown, list fills the parent below the
     * toolbar gap. Online: custom top bar shown, transparent status bar, no action bar. Without
     * forceSetup, a branch runs only if uiTopBar visibility shows the other layout is active, so
     * repeated calls are no-ops. onSelected passes true to reapply both bars.
     */
    fun adaptStatusBarAndToolbar(forceSetup: Boolean = false) {
        // A tab that is not selected must not touch the activity's status bar or action bar.
        if (!isSelected) return
        // Offline branch. Without forceSetup it runs only when uiTopBar is visible;
        // forceSetup makes it run regardless.
        if (offlineModeManager.offlineState.isOffline() && (
                ViewHelpers.isVisible(binding.uiTopBar) || forceSetup
            )
        ) {
            // The inset value from getWindowInsets becomes the top padding of parent, and the list
            // is padded down by the activity's toolbarGap.
            getWindowInsets(baseActivity!!).bindSingle(this) {
                ViewHelpers.setPaddingTop(binding.parent, it)
                ViewHelpers.setPaddingTop(
                    binding.rvNearby,
                    (baseActivity as TripsAppBaseActivity<*>?)
                        ?.toolbarGap!!
                )
            }
            // Layout params must be assigned back for the new height to take effect.
            val layoutParams = binding.rvNearby.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.rvNearby.layoutParams = layoutParams
            ViewHelpers.setPaddingBottom(binding.rvNearby, 0)

            activity?.switchToYellowStatusBar()
            (baseActivity as TripsAppBaseActivity<*>?)?.supportActionBar?.show()
            binding.uiTopBar.hide()
            binding.toolbar.show()
        } else if (!offlineModeManager.offlineState.isOffline() && (
                !ViewHelpers.isVisible(binding.uiTopBar) || forceSetup
            )
        ) {
            getWindowInsets(baseActivity!!).bindSingle(this) {
                ViewHelpers.setPaddingTop(binding.parent, it)
                ViewHelpers.setPaddingTop(binding.rvNearby, 0)
            }
            val layoutParams = binding.rvNearby.layoutParams
            // Height 0 replaces MATCH_PARENT from the offline branch. The bottom padding switches
            // from 0 to the large design dimension.
            layoutParams.height = 0
            binding.rvNearby.layoutParams = layoutParams
            ViewHelpers.setPaddingBottom(binding.rvNearby, resources.getDimensionPixelSize(DesignR.dimen.margin_padding_size_large))

            activity?.setStatusBarColor(android.graphics.Color.TRANSPARENT)
            (baseActivity as TripsAppBaseActivity<*>?)?.supportActionBar?.hide()
            binding.uiTopBar.show()
            binding.toolbar.hide()
        }
    }

    /**
     * Handles location being switched on while the app was away. If the tab is selected, the
     * search reruns now. Otherwise reloadPending defers it to onSelected. The stored state is
     * refreshed either way.
     */
    override fun onResume() {
        super.onResume()
        if (getLastLocationEnabledState() == false &&
            requireContext().isCompatLocationEnabled()
        ) {
            if (isSelected) {
                reloadPending = false
                viewModel.searchWithNewRequest(MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch)
            } else {
                reloadPending = true
            }
        }

        lastLocationEnabledState = requireContext().isCompatLocationEnabled()

        // Once the adapter reaches the minimum count of 2, the next layout pass of rvNearby runs
        // RatingHintAndCoachmarksClick for this fragment.
        adapter.onMinItemCount(2) {
            binding.rvNearby.onNextLayout(RatingHintAndCoachmarksClick(this))
        }
    }

    /**
     * Falls back to the current setting when nothing is stored, so a first check compares the
     * setting with itself and never reports a change.
     */
    private fun getLastLocationEnabledState(): Boolean? {
        return lastLocationEnabledState ?: requireContext().isCompatLocationEnabled()
    }

    /**
     * Listeners are detached and the observer is unregistered before the base class tears down the
     * view, because they hold references to this fragment.
     */
    override fun onDestroyView() {
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
        binding.poiSearch.backButtonClickListener = null
        binding.poiSearch.searchClickListener = null
        binding.poiSearch.searchFieldClearListener = null
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dimension resources can resolve differently per configuration, so the side margins are
        // applied again.
        binding.rvNearby.setHorizontalMargins(DesignR.dimen.margin_side_default, null)
    }

    private fun setupFilterBar() {
        binding.uiFilterBar.onFilterUpdated = {
            viewModel.updateFilter(it)
        }
    }

    fun updateSearchView(poiSearchRequest: MapSearchRequest.SyncedSearchRequest?) {
        // A null request clears the search text and sets the filter bar location to null.
        binding.poiSearch.setSearchText(poiSearchRequest?.resolvedQuery ?: "")
        binding.uiFilterBar.locationText = poiSearchRequest?.resolvedQuery
    }

    private fun setupListeners() = with(binding) {
        // The search screen opens pre-filled with the last resolved query, and the result returns
        // through searchLauncher to searchInputCallback.
        poiSearch.searchClickListener = { _ ->
            SearchActivity.show(
                fragment = this@ExploreNearbyFragment,
                preFilledText = viewModel.lastSearchRequest?.resolvedQuery,
                sharedView = poiSearch,
                enableCurrentLocationSearch = true,
                launcher = searchLauncher,
            )
        }
        // Clearing the field goes back to a current-location search, not to an empty result.
        poiSearch.searchFieldClearListener = {
            viewModel.searchWithNewRequest(MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch)
        }
    }

    /**
     * Single dispatch point for the adapter callback. Each event becomes a view-model call, a tab
     * switch or an activity launch.
     */
    fun onViewHolderEvent(event: ExploreViewHolderEvent) {
        when (event) {
            is ExploreViewHolderEvent.OnReloadEvent -> viewModel.reload()
            is ExploreViewHolderEvent.OnTabSwitch -> (baseActivity as? MainActivity)?.switchToPage(event.tab)
            is ExploreViewHolderEvent.OnShowWeatherDetailClicked -> showWeatherDetail(event.coordinates)
            is ExploreViewHolderEvent.OnPoiLargeItemNotRecommendClicked -> onPoiLargeItemNotRecommendClicked(event)
            is ExploreViewHolderEvent.OnPoiLargeItemClicked -> onPoiLargeItemClicked(event)
            is ExploreViewHolderEvent.OnRecyclerStateSaved -> {
                viewModel.saveRecyclerState(
                    id = event.uuid,
                    recyclerSavedState = event.recyclerSavedState
                )
            }
            is ExploreViewHolderEvent.OnLoadMore ->
                onLoadMore(event.recommendationType)

            is ExploreViewHolderEvent.OnHorizontalShowMoreButtonClicked ->
                onHorizontalShowMoreButtonClicked(event.type)

            is ExploreViewHolderEvent.OnConfirmSurveyClicked -> {
                // The survey opens first, then the card is hidden.
                openSurvey(event.surveyDetail)
                viewModel.hideSurveyCard()
            }
            is ExploreViewHolderEvent.OnCancelSurveyClicked -> viewModel.hideSurveyCard()
            is ExploreViewHolderEvent.OnGrantedLocationPermission -> onGrantedLocationPermission(event)
            is ExploreViewHolderEvent.OnPopularDestinationItemClicked -> viewModel.searchPopularDestination(event.data)
            is ExploreViewHolderEvent.OnAdBannerClicked -> {
                val adBanner = event.adBannerItem
                // This ad type opens the tickets overview. All other ads open their link in a web
                // view, and nothing happens when link is null.
                if (adBanner.adType == AdType.DTicket) {
                    TicketsOverviewActivity.show(requireContext())
                } else {
                    adBanner.link?.let {
                        showAdWebWebViewActivity(adBanner.webViewTitle, it)
                    }
                }
            }
            is ExploreViewHolderEvent.OnOfflineTicketsClicked -> TicketsOverviewActivity.show(requireContext())
            is ExploreViewHolderEvent.OnAdBannerRemoveClicked -> viewModel.hideAdBanner(event.adBannerItem)
        }
    }

    private fun openSurvey(surveyDetail: SurveyDetail) {
        WebViewActivity.show(
            activity = requireBaseActivity(),
            title = surveyDetail.title,
            url = surveyDetail.link
        )
    }

    private fun showAdWebWebViewActivity(title: String?, link: String) {
        // A null title is passed as an empty string.
        WebViewActivity.show(requireActivity(), title.orEmpty(), link)
    }

    private fun onPoiLargeItemClicked(event: ExploreViewHolderEvent.OnPoiLargeItemClicked) {
        onPoiClicked(
            largePoiItem = event.data,
            galleryView = event.galleryView,
            descriptionExpanded = event.descriptionExpanded,
            transitions = event.transitions,
            isCitySpecialPoiType = event.isSpecialPoiType,
            recommendationType = event.recommendationType
        )
    }

    private fun onPoiLargeItemNotRecommendClicked(event: ExploreViewHolderEvent.OnPoiLargeItemNotRecommendClicked) {
        // Order matters: if at most one POI is left, a reload is requested before the item is
        // removed. Example: count 1, so reload runs, then the last POI is dropped from
        // suggestions.
        if (viewModel.getTotalPoiCount() <= 1) {
            viewModel.reload()
        }
        viewModel.removePoiFromSuggestions(event.data.poiData)
    }

    private fun onGrantedLocationPermission(event: ExploreViewHolderEvent.OnGrantedLocationPermission) {
        // Storing true here means the next onResume or onSelected cannot see a false-to-true
        // change, so it does not start a second reload on top of this one.
        lastLocationEnabledState = true
        viewModel.reload()
    }

    private fun setupObservers() {
        // Collectors run in the view lifecycle scope and are cancelled with the view. exploreItems
        // is collected twice: once for content and once for the error state.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // When data is null the previous items stay, but notifyDataSetChanged still runs
                // on every emission.
                viewModel.exploreItems.collect { items ->
                    items.data?.let { adapter.setItems(it) }
                    adapter.notifyDataSetChanged()
                }
            }
            launch {
                // Each emission maps to an error item or null. A non-null item swaps the list for
                // the error view with a reload button; null restores the list.
                viewModel.exploreItems.map { it.error?.let { error -> ErrorListItem(error.cause) } }.collect { error ->
                    if (error != null) {
                        showError(error) { viewModel.reload() }
                    } else {
                        hideError()
                    }
                }
            }
            launch {
                viewModel.searchRequest.collect { updateSearchView(it) }
            }
            launch {
                // A null emission shows nothing.
                viewModel.surveyPopUp.collect { surveyDetail ->
                    surveyDetail?.let { showSurveyPopup(it) }
                }
            }
            launch { collectFilterItems() }
        }
    }

    private fun showPoisListActivity(
        pois: List<GenericLargePoiItem>?,
        recommendationType: RecommendationType,
        @StringRes titleRes: Int,
    ) {
        // A null list becomes an empty one. Profile weightings and the last search request may
        // both be null. The result returns through poiListLauncher to poiListCallback.
        val poiItems = pois?.map { it.poiData }.orEmpty()
        val weightings = viewModel.profileRequest.data?.weightings
        PoiListActivity.showFromExplore(
            activity = requireActivity(),
            titleRes = titleRes,
            data = poiItems,
            recommendationType = recommendationType,
            userProfile = weightings,
            poiSearchRequest = viewModel.lastSearchRequest,
            launcher = poiListLauncher
        )
    }

    private fun showWeatherDetail(coordinates: GeoCoordinate) {
        // The title is "weather in X" when the last request has a resolved query, otherwise the
        // generic weather title. If the context is null, the title is null too.
        WeatherForecastActivity.show(
            context = context,
            coordinate = coordinates,
            title = viewModel.lastSearchRequest
                ?.resolvedQuery
                ?.let { context?.getString(R.string.weather_title_weather_in_x, it) }
                ?: context?.getString(R.string.explore_nearby_weather_title)
        )
    }

    fun hideError() = with(binding) {
        rvNearby.show()
        uiErrorView.hide()
    }

    fun showError(
        error: ErrorListItem,
        buttonAction: () -> Unit
    ) = with(binding) {
        // The list and the error view are toggled so only one is visible; hideError reverses this.
        rvNearby.hide()
        uiErrorView.show()
        uiErrorView.error = error
        uiErrorView.buttonAction = buttonAction
    }

    /**
     * Handles the shared-element return from a POI screen. City-special POIs use
     * handlePoiActivityReenter. Otherwise the horizontal section whose recommendationType matches
     * the returned extra runs its transition. With no data the type is null, and the elvis return
     * stops before invoking.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (data != null && data.getBooleanExtra("IS_CITY_SPECIAL_POI_TYPE", false)) {
            handlePoiActivityReenter(data, binding.rvNearby, sharedElementCallback())
            return
        }

        val recommendationType = data
            ?.getSerializableExtra("RECOMMENDATION_TYPE_EXTRA") as RecommendationType?

        val matchingRecommendation = adapter.data
            .filterIsInstance<PoisHorizontalContainer>()
            .find { item -> item.recommendationType == recommendationType }

        matchingRecommendation?.onPoiTransition
            ?.invoke(this, data ?: return, sharedElementCallback())
    }

    fun searchInputCallback(activityResult: ActivityResult) {
        // Only RESULT_OK is handled. If pickedPoiData gives null, the current search is kept.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val poiData = SearchActivity.pickedPoiData(activityResult.resultCode, activityResult.data)
            poiData?.let { viewModel.searchWithNewRequest(it) }
        }
    }

    fun poiListCallback(activityResult: ActivityResult) {
        // Reloads only when no POIs remain after returning from the list.
        if (viewModel.getTotalPoiCount() == 0) {
            viewModel.reload()
        }
    }

    fun addTripCallback(activityResult: ActivityResult) {}

    /**
     * Returns a new callback instance on every call.
     */
    private fun sharedElementCallback(): CustomSharedElementCallback {
        return CustomSharedElementCallback()
    }

    /**
     * The extra defaults to true when absent, and the whole value is null when there is no result
     * intent. Only an explicit false runs the return transition here. For non-city POIs it uses
     * the first horizontal section, whatever its type.
     */
    fun poiDetailsCallback(activityResult: ActivityResult) {
        val transitionEnabled =
            activityResult.data?.getBooleanExtra("TRANSITION_ENABLED", true)

        if (transitionEnabled == false) {
            val resultData = activityResult.data
            if (resultData != null && resultData.getBooleanExtra("IS_CITY_SPECIAL_POI_TYPE", false)) {
                handlePoiActivityReenter(resultData, binding.rvNearby, sharedElementCallback())
            } else {
                adapter.data
                    .filterIsInstance<PoisHorizontalContainer>()
                    .firstOrNull()
                    ?.onPoiTransition
                    ?.invoke(this, resultData ?: return, sharedElementCallback())
            }
        }
    }

    //region Coachmarks
    /**
     * @return `true` if the bookmark coachmark was shown.
     */
    fun showBookmarkCoachmark(): Boolean {
        // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the grid set up
        // in setupRecyclerView.
        val layoutManager = binding.rvNearby.layoutManager as? LinearLayoutManager
        layoutManager?.let { lm ->
            val firstVisiblePosition = lm.findFirstVisibleItemPosition()
            val lastVisiblePosition = lm.findLastVisibleItemPosition()
            val allAdapterItems = adapter.data ?: return false
            // Keeps only the on-screen slice, with toIndex clamped to the list size. Example:
            // visible 3 to 7 with 6 items gives subList(3, 6).
            val visibleAdapterItems = allAdapterItems.subList(
                /* fromIndex = */ firstVisiblePosition,
                /* toIndex = */ min(
                    /* a = */ lastVisiblePosition + 1,
                    /* b = */ allAdapterItems.size
                )
            )
            // These are indices into the slice, not adapter positions.
            val poiItemPositions = visibleAdapterItems.indices.mapNotNull { index ->
                if (visibleAdapterItems[index] is GenericLargePoiItem) {
                    index
                } else null
            }
            for (poiAdapterPosition in poiItemPositions) {
                // Adds the slice offset back. Example: slice index 1 with firstVisiblePosition 3
                // gives adapter position 4.
                val poiView = lm.findViewByPosition(poiAdapterPosition + firstVisiblePosition)
                val bookmarkView: BookmarkButton = poiView?.findViewById(R.id.cbPoiBookmark) ?: continue

                // Skips bookmark buttons that do not show whole inside rvNearby.
                if (!ViewHelpers.isFullyVisibleIn(bookmarkView, binding.rvNearby)) {
                    continue
                }

                val coachmarkInfo = createViewShape(
                    bookmarkView,
                    R.string.coachmark_bookmark_text
                ) ?: continue

                val activity = baseActivity as? MainActivity ?: continue

                if (activity.currentFragment !is ExploreNearbyFragment) {
                    // Current tab is not visible.
                    continue
                }

                // Only the first bookmark that passes every check gets a coachmark.
                coachmarkManager.showCoachmarks(activity, listOf(coachmarkInfo))
                return true
            }
        }
        return false
    }

    /**
     * False when the host is not MainActivity.
     */
    fun showTravelCoachmark(): Boolean {
        return (activity as? MainActivity)?.showTravelCoachmark() ?: false
    }

    fun showPlaceCoachmark(): Boolean {
        return (activity as? MainActivity)?.showPlaceCoachmark() ?: false
    }
    //endregion

    fun triggerCoachmarks() {
        // Three triggers are registered in a fixed order: bookmark, travel, place. Each callback
        // reports whether its coachmark was shown.
        val bookmarkCoachmarkTrigger = coachmarkManager.getDefinedCoachmarkTrigger(
            trigger = DefinedCoachmarkTrigger.BOOKMARK_COACHMARK,
            callback = {
                showBookmarkCoachmark()
            }
        )
        coachmarkManager.triggerCoachmark(bookmarkCoachmarkTrigger)

        val travelCoachmarkTrigger = coachmarkManager.getDefinedCoachmarkTrigger(
            trigger = DefinedCoachmarkTrigger.TRAVEL_COACHMARK,
            callback = {
                showTravelCoachmark()
            }
        )
        coachmarkManager.triggerCoachmark(travelCoachmarkTrigger)

        val placeCoachmarkTrigger = coachmarkManager.getDefinedCoachmarkTrigger(
            trigger = DefinedCoachmarkTrigger.PLACE_COACHMARK,
            callback = {
                showPlaceCoachmark()
            }
        )
        coachmarkManager.triggerCoachmark(placeCoachmarkTrigger)
    }

    fun showSurveyPopup(surveyDetail: SurveyDetail) {
        // The view model is told to hide the popup before the dialog opens. Confirm opens the
        // survey and hides the card; cancel only calls hideSurveyPopup again.
        viewModel.hideSurveyPopup()
        SurveyReminderPopup.show(
            fragment = this,
            surveyDetail = surveyDetail,
            onConfirm = {
                openSurvey(surveyDetail)
                viewModel.hideSurveyCard()
            },
            onCancel = { viewModel.hideSurveyPopup() },
        )
    }

    override fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        // Passed straight to the view model; the fragment handles no deeplink itself.
        viewModel.handleDeeplink(deeplinkData, appOpenInBackground)
    }
}
