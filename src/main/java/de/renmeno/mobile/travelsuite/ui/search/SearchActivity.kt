/*
 * Lets the user search for places and hands the choice back to the caller as an activity result.
 * Callers launch it through show, which packs the options into intent extras that the property
 * delegates read back, and onCreate passes them to SearchViewModel. The view model's displayItems
 * feed a delegate adapter with three row types. A pick or the current-location row returns a
 * SyncedSearchRequest with RESULT_OK, while cancelling returns the typed text with
 * RESULT_CANCELED; callers decode both with pickedPoiData and getSearchTerm. The enter transition
 * is postponed in onCreate and started once displayItems emits.
 */
package de.renmeno.mobile.travelsuite.ui.search

import builder.AdapterBuilder
import recycler.registerViewBindingHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.data.tracking.BaseCategoryTracker
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.databinding.ActivitySearchBinding
import de.renmeno.mobile.travelsuite.databinding.ElementPoiSearchResultBinding
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchResultItemVH
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchCurrentLocationItemData
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchCurrentLocationItemVH
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchHistoryHeaderItemData
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchHistoryHeaderItemVH
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.enabledAutoScrollToTopOnItemsAdded
import app.ui.adapter.DelegateAdapter
import app.resources6.DimenIds
import extensions.sortItems
import extras.intentExtra
import extras.optionalExtra
import location.LocationPermissionHelper
import location.LocationPriority
import app.security.bindCompletable
import app.security.bindSingle
import app.security.makeStatusBarTranslucent
import extensions.putExtras
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.data.tracking.EventCategory
import androidx.core.app.ActivityOptionsCompat
import helpers.setupActivity
import app.util.hide
import app.util.setPaddings
import app.util.show

/**
 * An activity for POI search.
 */
@AndroidEntryPoint
class SearchActivity : SearchBaseActivity<ActivitySearchBinding>(ActivitySearchBinding::inflate) {

    companion object {

        /**
         * These keys are written by show and read by the intentExtra delegates below, so both
         * sides must use the same constant.
         */
        private const val HINT_TEXT_EXTRA = "HINT_TEXT_EXTRA"
        private const val PREFILLED_TEXT_EXTRA = "PREFILLED_TEXT_EXTRA"
        private const val GEOCODING_TYPE_EXTRA = "GEOCODING_TYPE_EXTRA"
        private const val SEARCH_REQUEST_TYPE = "SEARCH_REQUEST_TYPE"
        private const val ENABLE_CURRENT_LOCATION_SEARCH = "ENABLE_CURRENT_LOCATION_SEARCH"
        /**
         * Results are nested: a Bundle under KEY_RESULT_BUNDLE carries either KEY_SEARCH_QUERY
         * (cancel) or KEY_PICKED_DATA (pick), the shape getSearchTerm and pickedPoiData expect.
         */
        private const val KEY_RESULT_BUNDLE = "KEY_RESULT_BUNDLE"
        private const val KEY_SEARCH_QUERY = "KEY_SEARCH_QUERY"
        private const val KEY_PICKED_DATA = "KEY_PICKED_DATA"

        /**
         * Start the [SearchActivity] via [fragment].
         *
         * @param fragment the fragment to start this activity with
         * @param preFilledText prefilled search text
         * @param sharedView shared element view
         * @param launcher launcher for the activity result
         */
        fun show(
            fragment: Fragment?,
            preFilledText: String? = null,
            hintText: String? = null,
            sharedView: View? = null,
            geocodingType: GeocodingSearchType = GeocodingSearchType.NEARBY,
            enableCurrentLocationSearch: Boolean,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // A null fragment, or one whose activity is null, launches nothing and the launcher is
            // never called.
            val activity = fragment?.activity ?: return
            show(
                activity,
                preFilledText,
                hintText,
                sharedView,
                geocodingType,
                enableCurrentLocationSearch,
                launcher
            )
        }

        /**
         * Start the [SearchActivity] via [activity].
         *
         * @param activity the activity to start this activity with
         * @param preFilledText prefilled search text
         * @param sharedView shared element view
         * @param launcher launcher for the activity result
         */
        fun show(
            activity: Activity?,
            preFilledText: String? = null,
            hintText: String? = null,
            sharedView: View? = null,
            geocodingType: GeocodingSearchType = GeocodingSearchType.NEARBY,
            enableCurrentLocationSearch: Boolean,
            launcher: ActivityResultLauncher<Intent>
        ) {
            // A null activity is ignored silently, as in the fragment overload.
            if (activity == null) return
            activity.window.exitTransition = null
            // Scene-transition options exist only when sharedView is given; the view is paired
            // with the shared transition name string, and with no view the launch gets null
            // options.
            val transitionOptions = sharedView?.let {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    androidx.core.util.Pair(
                        it,
                        activity.getString(StringIds.shared_element_transition_searchbar)
                    )
                )
            }

            val intent = Intent(activity, SearchActivity::class.java)
            // A null preFilledText is stored as "" to match the delegate's default, and both show
            // overloads always send MapRequest as the request type.
            intent.putExtras(
                PREFILLED_TEXT_EXTRA to (preFilledText ?: ""),
                SEARCH_REQUEST_TYPE to SearchRequestType.MapRequest,
                HINT_TEXT_EXTRA to hintText,
                ENABLE_CURRENT_LOCATION_SEARCH to enableCurrentLocationSearch,
                GEOCODING_TYPE_EXTRA to geocodingType
            )
            launcher.launch(intent, transitionOptions)
        }

        /**
         * Get search term from activity result.
         *
         * @param data intent data from activity result
         *
         * @return search term
         */
        fun getSearchTerm(data: Intent?): String? {
            // Returns null for missing data, a missing result bundle or a missing query; only
            // cancelAndFinish writes the query here.
            data ?: return null
            return data.getBundleExtra(KEY_RESULT_BUNDLE)?.getString(KEY_SEARCH_QUERY)
        }

        fun pickedPoiData(resultCode: Int, data: Intent?): MapSearchRequest.SyncedSearchRequest? {
            // Any code other than RESULT_OK yields null even with data, so a cancelled search
            // never produces a pick; the safe cast also gives null for a parcelable of another
            // type.
            return if (resultCode == Activity.RESULT_OK && data != null) {
                val searchBundle = data.getBundleExtra(KEY_RESULT_BUNDLE)
                searchBundle?.getParcelable(KEY_PICKED_DATA) as? MapSearchRequest.SyncedSearchRequest
            } else {
                null
            }
        }
    }

    enum class SearchRequestType {
        MapRequest,
    }

    private val searchViewModel: SearchViewModel by viewModels()

    /**
     * The delegates read the launching intent's extras; only the hint is optional, and the
     * prefilled text falls back to "".
     */
    private val hintText by optionalExtra<String>(HINT_TEXT_EXTRA)
    private val preFilledText by intentExtra<String>(PREFILLED_TEXT_EXTRA, default = "")
    private val geocodingSearchType by intentExtra<GeocodingSearchType>(GEOCODING_TYPE_EXTRA)
    private val searchRequestType by intentExtra<SearchRequestType>(SEARCH_REQUEST_TYPE)
    private val enableCurrentLocationSearch by intentExtra<Boolean>(ENABLE_CURRENT_LOCATION_SEARCH)

    /**
     * Lateinit with no assignment here; reading it before it is set throws
     * UninitializedPropertyAccessException, which the current-location row click would do.
     */
    lateinit var locationPermissionManager: LocationPermissionHelper

    /**
     * Each registration maps an item class to its holder, so the items handed to sortItems are
     * rendered by the holder for their type.
     */
    private val searchAdapter: DelegateAdapter = AdapterBuilder(4)
        .registerViewBindingHolder<SearchedLocationInfo, ElementPoiSearchResultBinding>(
            ElementPoiSearchResultBinding::inflate
        ) { itemBinding ->
            getPoiSearchResultItemVH(itemBinding)
        }
        .registerViewBindingHolder<SearchCurrentLocationItemData> { parent ->
            getSearchCurrentLocationItemVH(parent)
        }
        .registerViewBindingHolder<SearchHistoryHeaderItemData> { parent ->
            SearchHistoryHeaderItemVH(parent)
        }
        .build()

    /**
     * Creates the holder for a single search result row.
     */
    private fun getPoiSearchResultItemVH(itemBinding: ElementPoiSearchResultBinding): PoiSearchResultItemVH =
        PoiSearchResultItemVH(
            itemBinding = itemBinding,
            openDetailsCallback = {
                BaseCategoryTracker.trackEvent(EventCategory.Search, it.name, "Suchergebnisse | menu_click")
                it.geocodingFeature?.let {
                    // Only results carrying a geocodingFeature are added to the history, and this
                    // happens before the activity finishes.
                    searchViewModel.addPoiToSearchHistory(it)
                }
                if (searchRequestType == SearchRequestType.MapRequest) {
                    // setSearchResult sets the result and finishes, so no further code runs in
                    // this callback path.
                    setSearchResult(it)
                } else {
                    finishAfterTransition()
                }
            },
            prefillSearchText = {
                binding.uiSearchBox.setSearchText(it)
            }
        )

    /**
     * Creates the holder for the "current location" row, asking for the location permission first if needed.
     */
    private fun getSearchCurrentLocationItemVH(view: ViewGroup): SearchCurrentLocationItemVH =
        SearchCurrentLocationItemVH(view) {
            // Without location access, setCurrentLocationResult is handed to runIfGranted instead
            // of being called directly.
            if (locationPermissionManager.hasLocationAccess().not()) {
                locationPermissionManager.runIfGranted {
                    setCurrentLocationResult()
                }
            } else {
                setCurrentLocationResult()
            }
        }

    private fun setCurrentLocationResult() {
        // The emitted location is not put into the result; only the CurrentLocationSearch marker
        // is returned, and only after the request emits.
        locationManager.requestLocation(LocationPriority.Precise).bindSingle(this) {
            Intent().apply {
                putExtra(
                    KEY_RESULT_BUNDLE,
                    Bundle().apply {
                        putParcelable(
                            KEY_PICKED_DATA,
                            MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch
                        )
                    }
                )
            }.let { setResult(Activity.RESULT_OK, it) }

            finishAfterTransition()
        }
    }

    /**
     * Set the POI as the new search result. This result is then passed back to the parent activity.
     *
     * @param searchItem item which will be passed as search result
     */
    private fun setSearchResult(searchItem: SearchedLocationInfo) {
        val intent = Intent()
        val bundle = Bundle()
        // The pick is sent together with the current box text, or "" when getSearchText returns
        // null, e.g. picking a row while "Ber" is typed sends QuerySearch(item, "Ber").
        bundle.putParcelable(
            KEY_PICKED_DATA,
            MapSearchRequest.SyncedSearchRequest.QuerySearch(
                searchItem,
                binding.uiSearchBox.getSearchText() ?: ""
            )
        )
        intent.putExtra(KEY_RESULT_BUNDLE, bundle)
        setResult(RESULT_OK, intent)
        finishAfterTransition()
    }

    /**
     * Setup view model observers.
     */
    private fun setupObservers() {
        // Each emission ends the enter-transition postponement begun in onCreate, so the
        // shared-element animation waits for the first list state.
        searchViewModel.displayItems.observe(this) { state ->
            supportStartPostponedEnterTransition()
            when {
                state.isError() -> {
                    // The non-null assertion relies on isError() implying error is set; on error
                    // the empty state is shown but the adapter keeps its previous items.
                    state.error!!.show(this, null)
                    binding.uiEmptyStateHolder.show()
                }
                else -> {
                    state.data?.let { items ->
                        val emptyListAndFilledSearchText =
                            items.isEmpty() && binding.uiSearchBox.getSearchText()?.isNotBlank() == true
                        app.util.ViewHelpers.setVisible(binding.uiEmptyStateHolder, emptyListAndFilledSearchText)
                        searchAdapter.sortItems(items)
                    }
                }
            }
        }
    }

    /**
     * Setup the search result recycler.
     */
    private fun setupRecyclerView() {
        with(binding.searchRecycler) {
            adapter = searchAdapter
            enabledAutoScrollToTopOnItemsAdded(searchAdapter, this@SearchActivity)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only a downward scroll shows the divider; scrolling up hides it only once
                    // the list can no longer scroll up, so mid-list upward scrolls leave it
                    // visible.
                    when {
                        // show the divider once the list is scrolled down
                        dy > 0 -> binding.divider.show()
                        // if there is no way to scroll to top it is actually already at top, so hide the divider
                        !recyclerView.canScrollVertically(-1) -> binding.divider.hide()
                    }
                }
            })
        }
    }

    /**
     * Setup the search box.
     */
    private fun setupSearchBox() {
        with(binding.uiSearchBox) {
            // prefill text if available
            preFilledText.takeIf { it.isEmpty().not() }?.let { setSearchText(it) }
            enableKeyboardUponFocus()

            hintText?.let { setSearchHintText(it) }

            textChangeListener = { searchTerm ->
                searchViewModel.searchQuery(searchTerm)
            }

            // Only clearing the prefilled text unchanged skips tracking: with "Berlin" prefilled
            // and cleared as is, no event is sent, but clearing an edited "Berl" is tracked; the
            // view model is cleared in both cases.
            clearClickListener = { clearedSearchTerm ->
                if (preFilledText.isEmpty().not() && preFilledText == clearedSearchTerm) {
                    // Clearing the untouched prefilled text should not track a cancellation
                } else {
                    trackCancelledSearch(clearedSearchTerm)
                }
                searchViewModel.clearSearch()
            }
            // The back icon behaves exactly like the system back button.
            backClickListener = { cancelAndFinish() }

        }
    }

    /**
     * The term may be null when the box has no text, and it is passed to the tracker as is.
     */
    private fun trackCancelledSearch(searchTerm: String?) {
        BaseCategoryTracker.trackEvent(
            EventCategory.Search,
            searchTerm,
            "Suchabbruch | icon_click"
        )
    }

    /**
     * Cancels the search: tracks the cancellation, returns the current search text as a cancelled result
     * and finishes the activity.
     */
    private fun cancelAndFinish() {
        trackCancelledSearch(binding.uiSearchBox.getSearchText())
        val intent = Intent()
        val bundle = Bundle()
        // The query may be null; getSearchTerm then returns null as well.
        bundle.putString(KEY_SEARCH_QUERY, binding.uiSearchBox.getSearchText())
        intent.putExtra(KEY_RESULT_BUNDLE, bundle)
        // RESULT_CANCELED makes pickedPoiData return null, so the caller gets only the typed text
        // through getSearchTerm.
        setResult(RESULT_CANCELED, intent)
        supportFinishAfterTransition()
    }

    /**
     * Super is not called, so the default back handling does not run and cancelAndFinish alone
     * sets the result and finishes.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        cancelAndFinish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        with(binding.searchRecycler) {
            // Side padding is reapplied after configuration changes such as rotation.
            setPaddings(DimenIds.margin_side_default, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Postponed until displayItems first emits in setupObservers.
        supportPostponeEnterTransition()
        setupActivity(this)

        // The status bar is made translucent and its color transparent so the layout can draw
        // behind it.
        bindCompletable(makeStatusBarTranslucent())

        window.statusBarColor = Color.TRANSPARENT

        // The view model gets the prefilled text, geocoding type and current-location flag before
        // any observer or listener is attached.
        searchViewModel.setup(preFilledText, geocodingSearchType, enableCurrentLocationSearch)

        setupObservers()
        setupRecyclerView()
        setupSearchBox()
    }

    override fun onDestroy() {
        binding.searchRecycler.apply {
            // The scroll listener and adapter both capture this activity, so they are detached
            // from the recycler before destruction.
            clearOnScrollListeners()
            adapter = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Focus is dropped on pause and requested again in onResume, so the search box regains
        // focus every time the activity returns.
        binding.uiSearchBox.clearFocus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // request a focus when activity is resumed to ensure the keyboard opens
        binding.uiSearchBox.requestFocus()
    }
}
