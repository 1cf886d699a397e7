/*
 * Shows the explore tab of the main screen: a list of places near the user or around a chosen
 * search, plus country, contributor and rating-hint cards, all supplied by ExploreNearbyViewModel.
 * Loads go through reloadContent, which runs only while the tab is selected and its view is ready,
 * and which picks a nearby or search-based load from currentSearch and the filter bar's current
 * filters. Results come back through the displayItems LiveData and replace the adapter's data.
 * Selection, resume and activity results compare the shared synced search and the device location
 * setting with their last known values to decide whether to reload; when the tab is not selected,
 * the reload is deferred through reloadPending. Deeplinks, picked search results and geocoding
 * results all end in applySearch.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.ui.view.extensions.compat.isVisible
import common.ui.view.extensions.compat.isWithinBounds
import common.ui.view.extensions.compat.setTopMargin
import common.ui.view.extensions.compat.setTopPadding
import common.ui.view.extensions.compat.statusBarHeight
import common.ui.view.extensions.compat.statusBarHeightChanges
import countryinfo2.CountryInfoVHData
import countryinfo2.CountryInfoRepository
import core.shared.app.feature.corona.location.CoronaLocationViewModel
import base.common.data.geo.location.GeoPoint
import core.shared.coachmark.view.CoachmarkItem
import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.coachmark.DefinedCoachmarkTrigger
import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterSubject
import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.logic.main.ExploreNearbyViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableFragment
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivityInteractions
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData
import de.renmeno.mobile.travelsuite.ui.shared.favourite.BookmarkButton
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.ui.shared.transition.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkType
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffsetAsPadding
import de.renmeno.mobile.travelsuite.util.extensions.isCompatLocationEnabled
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.onMinItemCount
import de.renmeno.mobile.travelsuite.util.extensions.setPaddingDimen
import de.renmeno.mobile.travelsuite.util.extensions.setStatusBarColor
import de.renmeno.mobile.travelsuite.util.extensions.switchToYellowStatusBar
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionManager
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity
import javax.inject.Inject
import kotlin.math.min
import kotlinx.android.synthetic.main.fragment_explore_nearby.*

class ExploreNearbyFragment : BaseInjectableFragment(R.layout.fragment_explore_nearby), MainFragment {

    // attributes

    @Inject
    lateinit var activityInteractions: MainActivityInteractions

    @Inject
    lateinit var locationPermissionManager: LocationPermissionManager

    @Inject
    lateinit var countryInfoVHRepository: CountryInfoRepository

    @Inject
    lateinit var syncedSearchRepository: SyncedSearchRepository

    @Inject
    lateinit var geocodingManager: GeocodingManager

    @Inject
    lateinit var profilingRepository: ProfilingRepository

    @Inject
    lateinit var timeProvider: TimeProvider

    @Inject
    lateinit var ratingHintManager: RatingHintManager

    override val titleRes = R.string.home_navigation_title_explore

    // Built on first access, so its view holders and their callbacks into this fragment are
    // created once per fragment instance; onViewCreated attaches it to rvNearby.
    val adapter by lazy { createAdapter() }

    // The search the list currently shows, or null for content around the user. The setter copies
    // the title into the filter bar's location text so the two stay in step. The safe call lets
    // this be set while no view exists.
    private var currentSearch: PoiSearchItemData? = null
        set(value) {
            field = value
            uiFilterBar?.setLocationText(value?.title)
        }

    @Inject
    lateinit var coronaLocationViewModel: CoronaLocationViewModel

    @Inject
    lateinit var viewModel: ExploreNearbyViewModel

    @Inject
    lateinit var coachmarkManager: CoachmarkManager

    // Location setting seen at the last selection or resume. The getter never yields null: before
    // the first store it falls back to the current setting, so a first check compares the setting
    // with itself and sees no change. Reading it needs an attached context.
    var lastLocationEnabledState: Boolean? = null
        get() = field ?: requireContext().isCompatLocationEnabled()

    /**
     * Whether the content has to be reloaded the next time this fragment gets selected.
     */
    var reloadPending = false

    // reloadContent and adaptStatusbarAndToolbar do nothing while this is false.
    override var isSelected = false

    // Methods

    override fun onSelected() {
        super.onSelected()

        // Tracked with the search shown before any reload below runs.
        ExploreTracker.trackExploreShown(currentSearch?.title)

        // Deferred until the view exists, because the block touches views, the adapter and
        // requireContext.
        onViewReady {
            adaptStatusbarAndToolbar(forceSetup = true)

            // True only for the transition from off at the last check to on now. Turning location
            // off does not cause a reload.
            val existsLocationChange =
                lastLocationEnabledState == false && requireContext().isCompatLocationEnabled()

            // reload if the synced search differs, the location got enabled or a reload is pending
            val needsReload =
                syncedSearchRepository.syncedSearch != currentSearch || existsLocationChange || reloadPending
            // The synced search is compared by equality, so a search picked elsewhere in the app
            // and stored in the repository is picked up here.
            if (needsReload) {
                applySearch(syncedSearchRepository.syncedSearch)

                // Cleared once the reload has been issued so it is not repeated on the next
                // selection.
                reloadPending = false
            }

            // Stored after the comparison so the next selection or resume compares against this
            // moment.
            lastLocationEnabledState = requireContext().isCompatLocationEnabled()
        }
    }

    override fun onReselected() {
        // Reselecting the tab scrolls the list back to the top.
        rvNearby?.smoothScrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()

        // Same off-to-on check as in onSelected. When the tab is not shown, the reload waits in
        // reloadPending, which onSelected acts on and clears.
        if (lastLocationEnabledState == false && requireContext().isCompatLocationEnabled()) {
            if (isSelected) {
                applySearch(syncedSearchRepository.syncedSearch)

                reloadPending = false
            } else {
                reloadPending = true
            }
        }

        // Updated on every resume, so a change seen here is not counted again in onSelected.
        lastLocationEnabledState = requireContext().isCompatLocationEnabled()

        // show the coachmarks once the list has some content
        adapter.onMinItemCount(2) {
            // Registered on every resume.
            triggerCoachmarks()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvNearby?.adapter = adapter

        parent?.addStatusBarOffsetAsPadding(baseActivity)

        // The view model receives this fragment's lifecycle events, not the view's.
        lifecycle.addObserver(viewModel)

        // Runs without forceSetup here, so it only acts when uiTopBar's visibility does not yet
        // match the offline mode.
        adaptStatusbarAndToolbar()
        setupListeners()
        setupObservers()
    }

    // Switches between the offline look (top bar and action bar hidden, list full height, yellow
    // status bar) and the online look (top bar and action bar shown, transparent status bar,
    // padded list). Without forceSetup a branch runs only when uiTopBar's visibility still shows
    // the other mode, for example offline with the top bar visible. onSelected forces it so the
    // activity-wide status bar and action bar are set again each time the tab is shown.
    fun adaptStatusbarAndToolbar(forceSetup: Boolean = false) {
        if (isSelected) {
            when {
                viewModel.offlineMode && (uiTopBar.isVisible || forceSetup) -> {
                    // The margin follows every status bar height emission; in offline mode it is
                    // the emitted value plus the current status bar height.
                    bind(baseActivity!!.statusBarHeightChanges()) {
                        parent.setTopMargin(it + baseActivity?.statusBarHeight()!!)
                    }

                    // The params are assigned back so the view picks up the new height; changing
                    // the field alone does not request a new layout.
                    rvNearby.layoutParams = rvNearby.layoutParams.apply {
                        height = MATCH_PARENT
                    }

                    rvNearby.setTopPadding(0)

                    activity?.switchToYellowStatusBar()

                    baseActivity?.supportActionBar?.hide()

                    uiTopBar.makeGone()
                }
                // Online mode gives up the full height and uses a top padding of margin_large_2
                // instead.
                !viewModel.offlineMode && (!uiTopBar.isVisible || forceSetup) -> {
                    bind(baseActivity!!.statusBarHeightChanges()) {
                        parent.setTopMargin(it)
                    }

                    rvNearby.layoutParams = rvNearby.layoutParams.apply {
                        height = 0
                    }

                    rvNearby.setTopPadding(resources.getDimensionPixelSize(R.dimen.margin_large_2))

                    activity?.setStatusBarColor(Color.TRANSPARENT)

                    baseActivity?.supportActionBar?.show()

                    uiTopBar.makeVisible()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dimension resources can differ per configuration, so the side padding is applied again,
        // for example after a rotation.
        rvNearby?.setPaddingDimen(
                R.dimen.margin_side_default
        )
    }

    // The same instance is handed to handlePoiActivityReenter by both onActivityReenter and
    // onActivityResult.
    private val sharedElementCallback = CustomSharedElementCallback()

    override fun onActivityReenter(resultCode: Int, data: Intent?) =
            handlePoiActivityReenter(data, rvNearby, sharedElementCallback)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // For request code 23103 the reenter handling runs here only when TRANSITION_ENABLED
            // is false. A missing intent or extra counts as true, so onActivityReenter handles it.
            23103 -> {
                val isSynchronizedTransitionEnabled =
                        intent?.getBooleanExtra("TRANSITION_ENABLED", true) ?: true

                if (!isSynchronizedTransitionEnabled) handlePoiActivityReenter(intent, rvNearby, sharedElementCallback)
            }
            24863 -> when {
                // A picked result is stored in the synced repository before it is applied. That
                // makes synced and current equal, so the next onSelected does not reload it a
                // second time.
                resultCode == Activity.RESULT_OK -> SearchActivity.pickedPoiData(requestCode, resultCode, intent)?.apply {
                    ExploreTracker.trackExploreSearch(searchItem.poi.name, searchItem.poi.locationText)
                    syncedSearchRepository.syncedSearch = searchItem
                    applySearch(searchItem)
                }
                resultCode == Activity.RESULT_CANCELED -> {
                    // A cancelled search is only tracked with its term; nothing reloads.
                    SearchActivity.getSearchTerm(requestCode, resultCode, intent)?.let {
                        ExploreTracker.trackExploreSearchCancel(it)
                    }
                }
            }
            8236 -> {
                reloadContent(true)
            }
            38821 -> {
                // Reloads only when the view model holds no POIs.
                if (viewModel.totalPoiCount == 0) reloadContent(true)
            }
        }
    }

    // Installs a one-shot listener. Clearing all scroll listeners first keeps repeated
    // reloadContent calls from stacking them. The listener tracks once, the first time the last
    // visible item is a country card, then removes itself.
    private fun addWidgetTrackingScrollListeners() {
        rvNearby?.clearOnScrollListeners()
        rvNearby?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Assumes rvNearby uses a LinearLayoutManager; the cast throws otherwise.
                val layoutManager = rvNearby.layoutManager as LinearLayoutManager
                // findLastVisibleItemPosition returns -1 when nothing is laid out, and getOrNull
                // turns that into null.
                val item =
                        adapter.data.getOrNull(layoutManager.findLastVisibleItemPosition())

                if (item is CountryInfoVHData) {
                    ExploreTracker.trackExploreCountryAppear()
                    rvNearby?.removeOnScrollListener(this)
                }
            }
        })
    }

    private fun setupObservers() {
        bind(coronaLocationViewModel.startLocationChangeRequest) {
            SearchActivity.showForCoronaLocationUpdate(this)
        }
        // Every filter change tracks the first category filter, if there is one, and
        // force-reloads.
        uiFilterBar?.filterData?.observe(viewLifecycleOwner, Observer {
            it.filterIsInstance<CategoryFilterItem>().firstOrNull()?.let { item ->
                ExploreTracker.trackExploreFilterInterest(item.subject)
            }
            reloadContent(true)
        })
        viewModel.reloadLivedata.observe(viewLifecycleOwner, Observer {
            if (it) {
                // Loads nearby content directly, without reloadContent's selection check and
                // without the current search.
                loadNearbyContent(true)
            }
        })
        viewModel.validFilterTypes.observe(viewLifecycleOwner, Observer {
            uiFilterBar.showOnlyValidFilters(it)
        })

        viewModel.displayItems.observe(viewLifecycleOwner, Observer {
            // Each emission counts as an executed explore search for profiling, then replaces the
            // whole adapter list.
            profilingRepository.exploreSearchExecuted()
            adapter.withData(it)
        })
    }

    private fun setupListeners() {
        poiSearch?.setSearchClickListener {
            SearchActivity.show(
                this,
                searchBar = poiSearch,
            )
        }

        poiSearch?.setCloseListener {
            // Both the local and the synced search are cleared; otherwise onSelected would see
            // them differ and restore the old search.
            currentSearch = null
            syncedSearchRepository.syncedSearch = null
            reloadContent(true)
        }

        poiSearch?.setNavigationClickListener {
            activityInteractions.openDrawer()
        }
    }

    // The error view is hidden even when the call then returns early. A call made while the tab is
    // unselected or the view is not ready is dropped, and nothing records it.
    fun reloadContent(forceReload: Boolean = false) {
        hideError()
        if (!isSelected || isViewReady.value != true) {
            return
        }
        addWidgetTrackingScrollListeners()
        if (currentSearch == null) {
            loadNearbyContent(forceReload)
        } else {
            // Search-based loads pass the filter bar's current filters along with the search.
            viewModel.loadContents(currentSearch, uiFilterBar.filterData.value, forceReload)
        }
    }

    private fun loadNearbyContent(forceReload: Boolean) {
        viewModel.loadContents(
            filterCategories = uiFilterBar?.filterData?.value,
            forceReload = forceReload,
        )
    }

    // Swaps the list for the error view. hideError, run at the start of every reloadContent, swaps
    // them back.
    fun showError(error: ActionableErrorViewData, buttonAction: () -> Unit) {
        rvNearby?.makeGone()
        uiErrorView?.makeVisible()
        uiErrorView?.setError(error)
        uiErrorView?.setButtonAction(buttonAction)
    }

    private fun hideError() {
        rvNearby?.makeVisible()
        uiErrorView?.makeGone()
    }

    // A null searchItem means nearby content, and the search bar then shows an empty string. With
    // reloadContent false, callers can apply filters before any load starts.
    fun applySearch(searchItem: PoiSearchItemData?, reloadContent: Boolean = true) {
        currentSearch = searchItem
        poiSearch?.setSearchText(searchItem?.poi?.name.orEmpty())

        if (searchItem != null) {
            // Only a real search is tracked here; onSelected tracks the nearby case.
            ExploreTracker.trackExploreShown(currentSearch?.title)
        }
        if (reloadContent) reloadContent()
    }

    private fun showTravelCoachmark(): Boolean {
        // Yields false when the host is not a MainActivity.
        return (activity as? MainActivity)?.showTravelCoachmark() ?: false
    }

    private fun showPlaceCoachmark(): Boolean {
        return (activity as? MainActivity)?.showPlaceCoachmark() ?: false
    }
    // Returns true only when a coachmark was actually shown on a bookmark button of a visible
    // large POI card.
    private fun showBookmarkCoachmark(): Boolean {
        // find first bookmark in current list of items and check if it is in the viewport before showing on it
        val layoutManager = (rvNearby.layoutManager as? LinearLayoutManager)
            ?: return false

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        // Only visible positions are scanned. With first 2, last 5 and 5 items, subList(2, min(6,
        // 5)) covers positions 2 to 4. withIndex counts from 0 inside that range, so first + index
        // recovers the adapter position.
        adapter.data
            ?.subList(first, min((last + 1), adapter.data.size))
            ?.withIndex()
            ?.filter { it.value is LargePoiItem }
            ?.map{it.index}
            ?.forEach { index ->
                val view = layoutManager.findViewByPosition(first + index) ?: return@forEach
                val bookmarkView = view.findViewById<BookmarkButton>(R.id.cbPoiBookmark)?: return@forEach
                // Skips cards whose bookmark button lies outside rvNearby's visible area.
                if (!bookmarkView.isWithinBounds(rvNearby)) return@forEach

                val coachmarkItem = CoachmarkItem.create(
                    bookmarkView,
                    null,
                    R.string.coachmark_bookmark_text,
                )?: return@forEach

                val mainActivity = baseActivity as? MainActivity
                // Shown only while the drawer is closed and this fragment is current. Otherwise
                // the next card is tried, and the first one shown ends the scan.
                if (mainActivity != null
                    && !mainActivity.isDrawerOpen()
                    && mainActivity.currentFragment is ExploreNearbyFragment) {
                    coachmarkManager.showCoachmarks(mainActivity, listOf(coachmarkItem))
                    return true
                }
            }

        return false
    }

    // Registers the bookmark, travel and place triggers in that order. Each lambda reports whether
    // its coachmark was shown.
    fun triggerCoachmarks() {
        coachmarkManager.triggerCoachmark(
            coachmarkManager.getDefinedCoachmarkTrigger(
                DefinedCoachmarkTrigger.BOOKMARK_COACHMARK
            ) {
                showBookmarkCoachmark()
            }
        )
        coachmarkManager.triggerCoachmark(
            coachmarkManager.getDefinedCoachmarkTrigger(
                DefinedCoachmarkTrigger.TRAVEL_COACHMARK
            ) {
                showTravelCoachmark()
            }
        )
        coachmarkManager.triggerCoachmark(
            coachmarkManager.getDefinedCoachmarkTrigger(
                DefinedCoachmarkTrigger.PLACE_COACHMARK
            ) {
                showPlaceCoachmark()
            }
        )
    }

    private fun showNoticeInfo(noticeItem: GeneralNoticeItem) {
        // The notice is marked as seen only through the positive button.
        baseActivity?.showAlertDialog(
            title = getString(R.string.corona_dialog_title),
            message = getString(R.string.corona_dialog_description),
            positiveBtnText = getString(R.string.custom_poi_last_bookmark_delete_confirm),
            positiveCallback = {
                viewModel.markArticleAsSeen(noticeItem.id)
            }
        )
    }

    // For EXPLORE deeplinks, query is kept apart and category becomes a category filter. radius is
    // kept only if it parses to 3..100, so "50" gives DistanceFilterItem(50) while "150" or "abc"
    // are dropped. Other keys and other deeplink types are ignored.
    override fun handleDeeplink(deeplinkType: DeeplinkType, deeplinkData: Map<String, String>) {
        when (deeplinkType) {
            DeeplinkType.EXPLORE -> {
                var query: String? = null
                val filters = deeplinkData.keys.mapNotNull { key ->
                    when (key) {
                        "query" -> {
                            // Captured as a side effect; returning null keeps the query out of the
                            // filter list.
                            query = deeplinkData["query"]
                            null
                        }
                        "category" -> deeplinkData[key]?.let {
                            CategoryFilterItem(CategoryFilterSubject.fromString(it))
                        }
                        "radius" -> deeplinkData[key]?.toIntOrNull()?.takeIf {
                            it in 3..100
                        }?.let {
                            DistanceFilterItem(it)
                        }
                        else -> null
                    }
                }
                // if we have a search query, use the first result
                onViewReady {
                    if (query != null) {
                        // query is a captured var, so it cannot be smart-cast inside the lambda
                        // and needs !!.
                        searchAndUseFirstResult(query!!, filters)
                    } else if (filters.isNotEmpty()) {
                        // The search is cleared without loading, and the filters are then applied
                        // with notify.
                        applySearch(null, reloadContent = false)
                        uiFilterBar?.applyFilters(filters, notify = true)
                    }
                }
            }
            else -> return
        }
    }

    // A successful geocode applies its result as the search and reloads. On error the search is
    // cleared without loading, and the deeplink filters, if any, are applied so at least the
    // categories match.
    fun searchAndUseFirstResult(query: String, filterItems: List<FilterItem>? = null) {
        bind(
            geocodingManager.geocode(
                query = query,
            ),
            { applySearch(it) },
            {
                // we try to match at least the filter categories, even if we don't find results for the
                // query
                applySearch(null, reloadContent = false)
                filterItems?.let { uiFilterBar?.applyFilters(filterItems, notify = true) }
            },
        )
    }

    private fun GeoPoint.showWeatherDetail() {
        ExploreTracker.trackExploreWeatherDetail(currentSearch?.poi?.name)
        // Uses the search title in the weather title when there is one, otherwise the generic
        // explore weather title.
        val title = currentSearch?.title
            ?.let { context?.getString(R.string.weather_title_weather_in_x, it) }
            ?: context?.getString(R.string.explore_nearby_weather_title)
        WeatherForecastActivity.startWith(context, this, title)
    }

    fun onPoiClicked(
        poiData: LargePoiItem,
        img: MediaItem,
        vh: GalleryItemVH<*>?,
        descriptionExpanded: Boolean,
        sharedElements: List<Pair<View, String>>?,
    ) {
        ExploreTracker.trackExplorePoiDetail(poiData.poiData.id)
        // False when there is no view holder.
        val itemVisible = vh?.itemView
            ?.isWithinBounds(rvNearby) ?: false

        // With shared elements they are passed as varargs for the transition; otherwise only the
        // named arguments are set.
        if (!sharedElements.isNullOrEmpty()) {
            PoiDetailsActivity.showFromGallery(
                poiData.poiData,
                activity,
                this,
                poiData.media,
                img,
                vh,
                itemVisible,
                null,
                descriptionExpanded,
                *sharedElements.toTypedArray()
            )
        } else {
            PoiDetailsActivity.showFromGallery(
                poiData.poiData,
                activity,
                this,
                poiData.media,
                img,
                vh,
                partiallyVisible = itemVisible,
                descriptionExpanded = descriptionExpanded,
            )
        }
    }

    // Maps each item class to its layout and view holder through a safe cast, and diffs list
    // updates with DiffCallbacks.any.
    private fun createAdapter() = adapterOf<Any> {
        diff(DiffCallbacks.any, true)

        register(
            adapterItem<LargePoiItem, LargePoiItem>({ it as? LargePoiItem }) {
                viewHolder(
                    layoutResource = R.layout.carditem_poi_large,
                    viewHolderCreator = { v, _ -> PoiItemVH(v, this@ExploreNearbyFragment::onPoiClicked) }
                )

                onBind(PoiItemVH<LargePoiItem>::bind)
            }
        )

        register(
            adapterItem<CountryInfoVHData, CountryInfoVHData>({ it as? CountryInfoVHData }) {
                viewHolder(
                    layoutResource = R.layout.carditem_poi_country,
                    viewHolderCreator = { v, _ -> CountryInfoVH(v, countryInfoVHRepository) }
                )

                onBind(CountryInfoVH::bind)
            }
        )

        register(
            adapterItem<ExplorerNotContributingItem, ExplorerNotContributingItem>({
                it as? ExplorerNotContributingItem
            }) {
                viewHolder(
                    layoutResource = R.layout.item_explorer_not_contributing_birds,

                    viewHolderCreator = { v, _ ->
                        ExplorerNotContributingVH(v, viewLifecycleOwner)
                    },
                )

                withExtraModel(
                    { it.timeProvider },
                    timeProvider,
                )
            }
        )

        register(
            adapterItem<ExploreRatingHintItem, Unit>({ it as? ExploreRatingHintItem }) {
                viewHolder(
                    layoutResource = R.layout.item_explore_rate_hint,
                    viewHolderCreator = { v, _ -> ExploreRatingHintVH(v) },
                )

                // Tracks the rating hint each time its card is bound.
                onBind {
                    ExploreTracker.trackExploreRatingHintShown(item.weather)
                }
            }
        )

        // Only rating hint items react to clicks; other items are ignored here.
        withClickListener<Any>(true) { item, view ->
            when (item) {
                is ExploreRatingHintItem -> onRateThisApp(item)
            }
        }
    }

    private fun onRateThisApp(item: ExploreRatingHintItem) {
        ExploreTracker.trackExploreRatingRate(item.weather, item.bookmarkCount)
        // In-app rating starts only while an activity is attached.
        activity?.let { context ->
            ratingHintManager.startInAppRating(context)
        }
    }
}
