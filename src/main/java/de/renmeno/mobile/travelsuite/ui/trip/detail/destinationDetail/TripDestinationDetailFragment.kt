/*
 * Shows one destination of a trip as a single list. The view model loads the trip segment named by
 * the tripId and tripSegmentId arguments and publishes display items, which the fragment sorts
 * into one adapter built when the fragment is constructed. The adapter maps each item type to a
 * view holder, and several holders call back into the fragment to open the weather, map, web and
 * POI detail screens. POI detail results come back through a launcher callback and through
 * onActivityReenter, and both hand the returned data to handlePoiActivityReenter together with the
 * same shared element callback.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import app.ui.binding.AdBannerBinding
import app.ui.binding.DividerBinding
import de.renmeno.mobile.travelsuite.databinding.ElementDestinationDistanceBinding
import de.renmeno.mobile.travelsuite.databinding.ElementSharedLargeDividerBinding
import de.renmeno.mobile.travelsuite.databinding.ElementSharedLoadMoreBinding
import de.renmeno.mobile.travelsuite.databinding.ElementTripMapSectionBinding
import de.renmeno.mobile.travelsuite.databinding.ElementTripMoreSuggestionsHeaderBinding
import de.renmeno.mobile.travelsuite.databinding.FragmentTripDestinationDetailBinding
import app.ui.binding.PoiListItemBinding
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapActivity
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResultPlugin
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.explore.elements.ShowAllRecommendationsItem
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.poi.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.CountryInfoVHDataWrapper
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.LargeDividerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.LargeDividerVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.LoadMoreVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.SmallWeatherSummeryWidgetWrapper
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois.TripDestinationAdacPoisMapActivity
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.DestinationInfoItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.DestinationInfoVH
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMapSectionItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMapSectionVH
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMoreSuggestionsHeaderItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMoreSuggestionsHeaderVH
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.ui.webView.WebViewActivity
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity
import builder.AdapterBuilder
import recycler.registerViewBindingHolder
import app.diff.UnwrappingViewHolder
import app.diff.WrappedDataViewHolder
import app.listing.ExploreListItem
import app.listing.ListItemViewHolder
import app.listing.ListSectionDividerItem
import app.plugin.Plugin
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import app.ui.binding2.WeatherWidgetSmallBinding
import de.renmeno.mobile.travelsuite.databinding.ExploreListItemBinding
import de.renmeno.mobile.travelsuite.databinding.ElementSectionListSeparatorBinding
import fragmentargs.argument
import fragmentargs.withArguments
import countryinfo2.CountryInfoRepository
import extensions.sortItems
import extensions.registerForResult
import weather.forecast2.ForecastViewHolder
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import javax.inject.Inject

class TripDestinationDetailFragment :
    BaseTripDestinationDetailFragment<FragmentTripDestinationDetailBinding>(FragmentTripDestinationDetailBinding::inflate) {

    /**
     * Read only inside the forecast holder factory, so it is first used when a weather holder is
     * created, not when the adapter is built at construction.
     */
    @Inject
    lateinit var timeProvider: TimeProvider

    /**
     * Creates the country info holder; its item callback is given an empty lambda, so taps on that
     * row do nothing here.
     */
    @Inject
    lateinit var countryInfoVHRepository: CountryInfoRepository

    // region Properties

    val viewModel by viewModels<TripDestinationDetailViewModel>()

    /**
     * Scoped to the host activity, so bookmark state is shared with other fragments of the same
     * activity.
     */
    val bookmarkViewModel by activityViewModels<ManageBookmarkViewModel>()

    /**
     * Takes lambdas rather than values, so the activity, view lifecycle owner and view model are
     * resolved only when the plugin asks for them. It is lazy, so every read of plugins returns
     * this same instance.
     */
    private val bookmarkResultPlugin by lazy {
        BookmarkResultPlugin(
            { requireBaseActivity() as TripsAppBaseActivity<*> },
            { viewLifecycleOwner },
            { bookmarkViewModel }
        )
    }

    /**
     * Fragment scoped and handed to each map section holder, so map state lasts across view
     * recreation.
     */
    internal val mapPluginViewModel by viewModels<MapPluginViewModel>()

    /**
     * The key must match the one newInstance writes.
     */
    internal val tripSegmentId: String by argument("ARG_TRIP_SEGMENT", null)

    internal val tripId: String by argument("ARG_TRIP_ID", null)

    /** Used to customized the shared element transitions */
    private val sharedElementCallback = CustomSharedElementCallback()

    // endregion

    private val adapter = AdapterBuilder(4).apply {

        // A forecast tap opens the weather screen with the tapped coordinates and the loaded
        // segment's location name; if no segment is loaded yet, nothing opens.
        registerViewBindingHolder<SmallWeatherSummeryWidgetWrapper, WeatherWidgetSmallBinding>(
            WeatherWidgetSmallBinding::inflate
        ) { binding ->
            WrappedDataViewHolder(
                ForecastViewHolder(binding, timeProvider) { coordinates, _, _ ->
                    viewModel.getCurrentLoadedTripSegment()?.let { tripSegment ->
                        WeatherForecastActivity.show(context, coordinates, tripSegment.locationName)
                    }
                },
                binding
            )
        }

        // Expanding the map opens the bookmark map through openFavoriteMapView, while finding POIs
        // opens the destination's main map for the same trip and segment.
        registerViewBindingHolder<TripMapSectionItem, ElementTripMapSectionBinding>(
            ElementTripMapSectionBinding::inflate
        ) { binding ->
            TripMapSectionVH(
                binding,
                this@TripDestinationDetailFragment,
                mapPluginViewModel,
                onExpandMap = {
                    openFavoriteMapView()
                },
                onFindPoisOnMap = {
                    TripDestinationMainMapActivity.show(
                        requireBaseActivity(),
                        tripSegmentId,
                        tripId,
                        EventTrackingData.TripDetailMap
                    )
                })
        }

        registerViewBindingHolder<DividerItem, DividerBinding>(DividerBinding::inflate) { DividerVH(it) }
        registerViewBindingHolder<LargeDividerItem, ElementSharedLargeDividerBinding>(
            ElementSharedLargeDividerBinding::inflate
        ) { LargeDividerVH(it) }
        // The web view opens only when the banner has a link; a missing title becomes an empty
        // string.
        registerViewBindingHolder<AdBannerItem, AdBannerBinding>(AdBannerBinding::inflate) { binding ->
            AdBannerVH(
                binding,
                onClick = {
                    it.link?.let { link ->
                        WebViewActivity.show(
                            requireActivity(),
                            it.webViewTitle ?: "",
                            link
                        )
                    }
                }
            )
        }
        // Also renders the loading placeholder set by showLoadingAnimation.
        registerViewBindingHolder<ExploreListItem, ExploreListItemBinding>(
            ExploreListItemBinding::inflate
        ) { ListItemViewHolder(it) }
        registerViewBindingHolder<TripMoreSuggestionsHeaderItem, ElementTripMoreSuggestionsHeaderBinding>(
            ElementTripMoreSuggestionsHeaderBinding::inflate
        ) { TripMoreSuggestionsHeaderVH(it) }
        // Registered without a binding inflater: the repository builds the holder from the parent
        // view, and UnwrappingViewHolder wraps it.
        registerViewBindingHolder<CountryInfoVHDataWrapper> { parent ->
            UnwrappingViewHolder(
                countryInfoVHRepository.createViewHolder(parent) { _ -> },
                parent
            )
        }
        // Bookmark taps go straight to the shared bookmark view model, and row taps go to
        // onPoiListClicked with the image used for the shared element transition.
        registerViewBindingHolder<GenericSmallPoiItem, PoiListItemBinding>(PoiListItemBinding::inflate) { binding ->
            PoiSmallListItemVH(
                binding,
                eventTrackingData = EventTrackingData.Explore,
                onBookmarkClicked = bookmarkViewModel::bookmarkToTripSegment,
                onClick = this@TripDestinationDetailFragment::onPoiListClicked
            )
        }
        // The show-all row opens the recommended POI map for this segment.
        registerViewBindingHolder<ShowAllRecommendationsItem, ElementSharedLoadMoreBinding>(
            ElementSharedLoadMoreBinding::inflate
        ) { binding ->
            LoadMoreVH<ShowAllRecommendationsItem>(binding, onClick = { openRecommendedMapView() })
        }

        registerViewBindingHolder<DestinationInfoItem, ElementDestinationDistanceBinding>(
            ElementDestinationDistanceBinding::inflate
        ) { DestinationInfoVH(it) }
        // Uses the same holder class as ExploreListItem, but with the section separator layout.
        registerViewBindingHolder<ListSectionDividerItem, ElementSectionListSeparatorBinding>(
            ElementSectionListSeparatorBinding::inflate
        ) { ListItemViewHolder(it) }
    }.build()

    /**
     * Builds trip-scoped navigation args that record whether the tapped image is fully visible
     * inside the list, then launches the detail screen through poiDetailsLauncher. That launcher
     * is declared further down, which works because this runs only on a tap, after construction
     * has finished.
     */
    internal fun onPoiListClicked(data: GenericSmallPoiItem, transitionImage: View) {
        val poiState = data.poiData
        val poiDetailNavArgs = PoiDetailNavigationArgs.Trip(
            poiState,
            selectedTripId = tripId,
            selectedTripSegmentId = tripSegmentId,
            sourceItem = PoiDetailSourceNavigationItem.SmallItem(
                isItemFullyVisible = ViewHelpers.isFullyVisibleIn(transitionImage, binding.uiRvSingleTripDetail),
                sharedImageView = transitionImage,
            )
        )

        PoiDetailsActivity.show(
            requireBaseActivity(),
            poiDetailNavArgs,
            poiDetailsLauncher
        )
    }

    /**
     * Passes the nullable activity, not requireActivity, unlike the POI and web view paths.
     */
    internal fun openFavoriteMapView() {
        BookmarkPoisMapActivity.show(
            activity = activity,
            tripId = tripId,
            tripSegmentId = tripSegmentId,
            eventTrackingData = EventTrackingData.TripDetailMap,
        )
    }

    internal fun openRecommendedMapView() {
        TripDestinationAdacPoisMapActivity.show(
            activity = activity,
            tripId = tripId,
            tripSegmentId = tripSegmentId,
            eventTrackingData = EventTrackingData.TripDetailMap,
        )
    }

    /**
     * Acts only when the result carries data and TRANSITION_ENABLED is false. A missing extra
     * counts as true, so in that case, or with no data, nothing happens.
     */
    internal fun poiDetailsCallback(activityResult: ActivityResult) {
        activityResult.data?.let { data ->
            val isTransitionEnabled =
                data.getBooleanExtra("TRANSITION_ENABLED", true)

            if (!isTransitionEnabled) {
                val recyclerView = binding.uiRvSingleTripDetail
                handlePoiActivityReenter(activityResult.data, recyclerView, sharedElementCallback)
            }
        }
    }

    /**
     * Initialised as a property during construction. The adapter lambdas above can still reach it
     * because they call it only later.
     */
    private val poiDetailsLauncher = registerForResult(
        this::poiDetailsCallback
    )

    /**
     * A fragment field, so it outlives view destruction. A recreated view then relies on the
     * observer's redelivered items instead of loading again.
     */
    private var dataLoaded = false

    /**
     * The placeholder goes up first, and the loaded segment later replaces it when displayItems
     * emits.
     */
    private fun reloadContent() {
        showLoadingAnimation()
        viewModel.loadTripSegment(tripId, tripSegmentId)
    }

    private fun setupObservers() {

        // Bound to the view lifecycle, so the observer is removed with each view and added once
        // per onViewCreated without stacking. A null emission skips sorting but still marks the
        // data as loaded.
        viewModel.displayItems.observe(viewLifecycleOwner) {
            it?.run { adapter.sortItems(this) }
            dataLoaded = true
        }
    }

    private fun showLoadingAnimation() {
        // Replaces every row with one placeholder item, discarding any earlier content.
        adapter.setItems(listOf(ExploreListItem()))
    }

    /**
     * Builds a new array on each read, but it always holds the one lazy plugin instance.
     */
    override val plugins: Array<Plugin> get() = arrayOf(bookmarkResultPlugin)

    // region Lifecycle

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // Uses the same handler and callback as poiDetailsCallback, so both return paths restore
        // transitions the same way.
        val recyclerView = binding.uiRvSingleTripDetail
        handlePoiActivityReenter(data, recyclerView, sharedElementCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Detaching and reattaching the same adapter makes the list drop its current rows and lay
        // them out again after the configuration change.
        with(binding.uiRvSingleTripDetail) {
            adapter = null
            adapter = this@TripDestinationDetailFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before observing, so the first sorted items already have a list
        // to show in.
        with(binding.uiRvSingleTripDetail) {
            this.adapter = this@TripDestinationDetailFragment.adapter
        }
        setupObservers()

        // Loads only on the first view. Later views get the last items from the observer.
        if (!dataLoaded) {
            reloadContent()
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached to let the old list view go.
        binding.uiRvSingleTripDetail.adapter = null
        super.onDestroyView()
    }

    // endregion

    // region Companion

    companion object {

        /**
         * Writes both ids under the keys that the argument delegates read, so a fragment made
         * without this method has no ids.
         */
        fun newInstance(tripId: String, tripSegmentId: String): TripDestinationDetailFragment {
            return TripDestinationDetailFragment().apply {
                withArguments("ARG_TRIP_SEGMENT" to tripSegmentId, "ARG_TRIP_ID" to tripId)
            }
        }
    }

    // endregion
}
