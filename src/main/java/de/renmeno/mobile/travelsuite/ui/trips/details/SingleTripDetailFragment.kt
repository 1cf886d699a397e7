/*
 * Shows the detail screen for one trip segment as a single RecyclerView list driven by a typed
 * adapter. The trip and the segment come from the fragment arguments that newInstance writes.
 * onViewCreated attaches the adapter, hands the view model to the lifecycle and subscribes to its
 * display items. It then starts a load unless an earlier emission already arrived, and during a
 * load the list holds only a LoadingItem. Each registered holder turns taps on its row into
 * tracking calls and navigation to map, weather, POI detail or POI list screens, and one callback
 * instance is passed along when a POI detail screen returns.
 */
package de.renmeno.mobile.travelsuite.ui.trips.details

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import common.ui.content.countryinfo.CountryInfoHolders
import countryinfo2.CountryInfoVHData
import countryinfo2.CountryInfoRepository
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.registerHolder
import de.renmeno.mobile.travelsuite.data.poi.RecommendationType
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.tracking.TripTracker
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.main.LoadMoreRecommendationsItem
import de.renmeno.mobile.travelsuite.logic.trips.SingleTripDetailViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableFragment
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.map.FavoriteMapActivity
import de.renmeno.mobile.travelsuite.ui.map.MapOverviewActivity
import de.renmeno.mobile.travelsuite.ui.map.RecommendedPoisMapActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.list.PoiListActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerVH
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadMoreVH
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.ui.shared.transition.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripMapVH
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripMoreSuggestionsHeaderItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripMoreSuggestionsHeaderVH
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripRecommendedPoisItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripRecommendedPoisVH
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripSavedPoisItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripSavedPoisVH
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.TripMapItem
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidgetVH
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity
import de.renmeno.tourset.R
import androidx.lifecycle.LifecycleObserver
import fragmentargs.argument
import arguments.withArgs
import app.util.ViewHelpers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_trip_single_detail.*

class SingleTripDetailFragment : BaseInjectableFragment(R.layout.fragment_trip_single_detail), LifecycleObserver {
    // Supplies display items, POI counts, all POIs and the profile; as a lateinit field it must be
    // injected before any of these are read.
    @Inject
    lateinit var viewModel: SingleTripDetailViewModel

    // Passed only into the weather widget holder.
    @Inject
    lateinit var timeProvider: TimeProvider

    // Passed only into the country info holder factory.
    @Inject
    lateinit var countryInfoVHRepository: CountryInfoRepository

    // Both properties are backed by the fragment arguments
    private val tripPoiItem: TripSegment by argument(ARG_TRIP_POI, null)
    // Used for the days-to-trip tracking call, for loading and for the favorite map.
    private val tripData: TripModelData by argument(ARG_TRIP, null)
    // Lives on the fragment rather than the view, so after the first emission a recreated view
    // does not trigger another load.
    private var dataLoaded = false
    // One instance, passed to handlePoiActivityReenter on both return paths together with the
    // list.
    private val sharedElementCallback: CustomSharedElementCallback = CustomSharedElementCallback()

    companion object {
        private const val ARG_TRIP_POI = "ARG_TRIP_POI"
        private const val ARG_TRIP = "ARG_TRIP"

        // Stores both values under the keys the argument delegates read back.
        fun newInstance(trip: TripModelData, tripPoi: TripSegment): SingleTripDetailFragment = SingleTripDetailFragment().apply {
            withArgs(ARG_TRIP_POI to tripPoi, ARG_TRIP to trip)
        }
    }

    // Passes the returned data, the list and the callback to the shared helper.
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        handlePoiActivityReenter(data, uiRvSingleTripDetail, sharedElementCallback)
    }

    // Request codes not listed here are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The reenter is handled here only when the returning screen disabled its transition
            23103 -> if (data?.getBooleanExtra("TRANSITION_ENABLED", true) == false) {
                handlePoiActivityReenter(data, uiRvSingleTripDetail, sharedElementCallback)
            }
            // Reloads only when the view model holds no POIs, so a list with content is not
            // replaced by the loading row.
            38821 -> {
                if (viewModel.getTotalPoiCount() == 0) {
                    reloadContent()
                }
            }
        }
    }

    // Built at construction, but each factory is a lambda, so the lateinit fields and arguments
    // are read only when a row is created. Every holder is wrapped in WrapperVH together with its
    // parent.
    private val adapter = TypedViewHolderAdapter.Builder<Any>().apply {
        registerHolder<SmallWeatherSummeryWidget> { parent ->
            WrapperVH(SmallWeatherSummeryWidgetVH(parent, timeProvider) { coordinates, _, _ ->
                TripTracker.trackTripDetailWeatherDetail()
                // Opens the forecast for the coordinates the widget reports and titles it with the
                // segment's location name.
                WeatherForecastActivity.startWith(context, coordinates, tripPoiItem.getLocationName())
            }, parent)
        }
        registerHolder<TripSavedPoisItem> { parent ->
            WrapperVH(TripSavedPoisVH(parent, this@SingleTripDetailFragment) {
                openFavoriteMapView()
            }, parent)
        }
        registerHolder<TripRecommendedPoisItem> { parent ->
            WrapperVH(TripRecommendedPoisVH(parent) { recommendedPois ->
                openRecommendedMapView(recommendedPois)
            }, parent)
        }
        registerHolder<TripMapItem> { parent ->
            WrapperVH(TripMapVH(parent, this@SingleTripDetailFragment) {
                // Uses the overload with the bounding box when the segment has one; otherwise it
                // uses the overload without it.
                tripPoiItem.bbox?.let {
                    MapOverviewActivity.show(activity, tripPoiItem.location, it, tripPoiItem.getLocationName(), tripPoiItem, EventTrackingData.TripDetailMap)
                } ?: MapOverviewActivity.show(activity, tripPoiItem.location, tripPoiItem.getLocationName(), tripPoiItem, EventTrackingData.TripDetailMap)
            }, parent)
        }
        registerHolder<DividerItem> { parent -> WrapperVH(DividerVH(parent), parent) }
        registerHolder<LoadingItem> { parent -> WrapperVH(LoadingVH(parent), parent) }
        registerHolder<TripMoreSuggestionsHeaderItem> { parent ->
            WrapperVH(TripMoreSuggestionsHeaderVH(parent), parent)
        }
        // The count is checked before removal. For example, with a count of 1 the list first
        // switches to loading and reloads, and then that last POI is removed from the suggestions.
        registerHolder<LargePoiItem> { parent ->
            WrapperVH(PoiLargeListItemVH(parent, EventTrackingData.TripDetail, onBlacklistClicked = { item ->
                TripTracker.trackTripPoiBlackList()
                if (viewModel.getTotalPoiCount() <= 1) {
                    reloadContent()
                }
                viewModel.removePoiFromSuggestions(item.poiData)
            }) { item, _, media, gallery, trans ->
                onPoiClicked(item, media, gallery, trans)
            }, parent)
        }
        registerHolder<LoadMoreRecommendationsItem> { parent ->
            WrapperVH(LoadMoreVH(parent) {
                TripTracker.trackTripMoreItems()
                // Shows every POI's data, or an empty list when the view model has none, together
                // with the profile weightings, if any, for the trip recommendation type.
                PoiListActivity.show(requireActivity(), R.string.trip_pois_suggestions_title, viewModel.getAllPois()?.map { it.poiData }
                        ?: listOf(), RecommendationType.TRIP, viewModel.getProfile()?.weightings, null)
            }, parent)
        }
        registerHolder<CountryInfoVHData> { parent ->
            WrapperVH(CountryInfoHolders.create(countryInfoVHRepository, parent) {
                TripTracker.trackTripDetailCountryDetail()
            }, parent)
        }
    }.build()

    // animateGallery is true only when the gallery holder's item view is fully visible in the
    // list; a null holder or view gives false.
    private fun onPoiClicked(poiData: LargePoiItem, media: MediaItem?, galleryVh: GalleryItemVH<*>?, trans: List<Pair<View, String>>?) {
        TripTracker.trackTripPoiDetail(poiData.poiData.id)
        val animateGallery = galleryVh?.itemView?.let { ViewHelpers.isFullyVisibleIn(it, uiRvSingleTripDetail) } ?: false

        // A non-empty transition list is spread as varargs, with an extra false argument before
        // it; otherwise the shorter call is used.
        if (!trans.isNullOrEmpty()) {
            PoiDetailsActivity.showFromGallery(poiData.poiData,
                activity,
                this,
                poiData.media,
                media,
                galleryVh,
                animateGallery,
                tripPoiItem,
                false, *trans.toTypedArray())
        } else {
            PoiDetailsActivity.showFromGallery(poiData.poiData,
                activity,
                this,
                poiData.media,
                media,
                galleryVh,
                animateGallery,
                tripPoiItem)
        }
    }

    // Clearing and re-setting the adapter makes the list create its view holders again for the new
    // configuration.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        uiRvSingleTripDetail?.adapter = null
        uiRvSingleTripDetail?.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers, so the first emission has a list to fill.
        uiRvSingleTripDetail.adapter = adapter
        TripTracker.trackTripDetailShown(tripData.getDaysToTrip())
        lifecycle.a(viewModel)
        setupObservers()
        // Loads only on the first view creation, or while no emission has arrived yet.
        if (!dataLoaded) {
            reloadContent()
        }
    }

    private fun openFavoriteMapView() {
        FavoriteMapActivity.show(activity, tripData, tripPoiItem, EventTrackingData.TripDetailMap)
    }

    private fun openRecommendedMapView(recommendedPois: TripRecommendedPoisItem) {
        RecommendedPoisMapActivity.show(activity, recommendedPois, tripPoiItem, EventTrackingData.TripDetailMap)
    }

    // The loading row is shown first; the next display-item emission replaces it.
    private fun reloadContent() {
        showLoadingAnimation()
        viewModel.loadTripData(tripData, tripPoiItem)
    }

    private fun setupObservers() {
        // Bound to the view's lifecycle, so the subscription ends with the view and is set up
        // again in the next onViewCreated.
        viewModel.getDisplayItems().observe(viewLifecycleOwner, Observer {
            // The first lambda decides whether two items are the same row: POI rows match by POI
            // id and all other rows by equality. The second lambda compares contents by equality.
            adapter.updateItems(it, { a, b ->
                if (a is LargePoiItem && b is LargePoiItem) {
                    a.poiData.id == b.poiData.id
                } else {
                    a == b
                }
            }, { a, b -> a == b })
            // Set on every emission, including an empty one.
            dataLoaded = true
        })
    }

    private fun showLoadingAnimation() {
        // Replaces the whole list with a single loading placeholder.
        adapter.setItems(listOf(LoadingItem()))
    }
}
