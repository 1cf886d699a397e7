/*
 * Builds the list of items for the detail screen of one trip segment and publishes it through
 * displayItems. loadTripData creates several streams: a weather widget, discovered POIs,
 * recommended POIs, the profile and, when the segment has a country code, country info. Each
 * stream stores its result in a field of this view model. combineLatest joins them, and each
 * combined emission turns those fields into an ordered list through contentInSections. While the
 * screen is shown, updateUserLocation re-maps the shown POIs with fresh device locations, and
 * onPause releases the location engine.
 */
package de.renmeno.mobile.travelsuite.logic.trips

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

import countryinfo2.CountryInfoVHData
import countryinfo2.CountryInfoVHDataRepository
import app.maps.LatLon
import shared.core.common.Resource

import de.renmeno.mobile.travelsuite.data.filters.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.poi.RecommendationType
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.main.LoadMoreRecommendationsItem
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripMoreSuggestionsHeaderItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripRecommendedPoisItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripSavedPoisItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.TripMapItem
import de.renmeno.mobile.travelsuite.util.extensions.isInternetConnectionError
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.time.LocalDateRange
import de.renmeno.mobile.weathercomponent.business.service.WeatherVHRepository
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import de.renmeno.tourset.R

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import logging.Logger

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.math.min

import org.threeten.bp.Month

/**
 * The data fetching and processing logic for single trips.
 * @property weatherVHRepository The Weather Repository handling a weather data provider
 * @property poiManager The Repository handling access to POI data
 * @property profileRepository Access to the user profile
 * @property countryInfoVHDataRepository the Repository handling access to country info
 */
class SingleTripDetailViewModel(
    val app: Application,
    private val weatherVHRepository: WeatherVHRepository,
    private val poiManager: PoiManager,
    private val profileRepository: ProfilingRepository,
    private val countryInfoVHDataRepository: CountryInfoVHDataRepository
) : AndroidViewModel(app), BaseDisposableParent, LifecycleObserver {

    /**
     * Filters applied when fetching POIs
     */
    private val defaultPoisFilters = listOf(
        DistanceFilterItem(10)
    )
    /**
     * Container required by BaseDisposableParent. loadTripData hands the previous POI subscription
     * to it, and onCleared calls clearDisposable.
     */
    override var disposables = CompositeDisposable()

    /**
     * Mutable backing state of [displayItems]
     */
    private val displayItemsMutable = MutableLiveData<List<Any>>()
    /**
     * The current profile of the user
     */
    var profile: Profile? = null

    /**
     * State of the View to display
     */
    val displayItems: LiveData<List<Any>> = displayItemsMutable

    /**
     * Must be assigned before loadTripData, onPause or updateUserLocation runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var locationManager: LocationManager

    /**
     * These section fields are filled by side effects of the streams in loadTripData and read by
     * contentInSections. A null field means its section is left out.
     */
    var tripRecommendedPoisItem: TripRecommendedPoisItem? = null
    var tripItem: TripSavedPoisItem? = null
    var tripMap: TripMapItem? = null
    var smallWeatherWidget: SmallWeatherSummeryWidget? = null
    var countryInfoVHData: CountryInfoVHData? = null
    /**
     * Set only by loadTripData, and null when the segment has a bounding box. updateUserLocation
     * passes it when choosing the starting-location type.
     */
    var currentSearchLocation: LatLon? = null
        private set
    /**
     * allPois holds the whole discover result (the request limit is 25). currentPois holds at most
     * its first three items.
     */
    var allPois: List<LargePoiItem>? = null
    var currentPois: List<LargePoiItem>? = null

    /**
     * Subscription to the combined stream of the latest loadTripData call. A new call replaces it.
     */
    var poiDisposable: Disposable? = null

    /**
     * Wraps the value in Resource and turns any error of the resulting flowable into
     * Resource(null). A failed lookup then still emits a value into the combined stream.
     */
    fun getCountryInfoFlowable(countryIsoCode: String): Flowable<Resource<CountryInfoVHData>> {
        return countryInfoVHDataRepository.getCountryInfo(countryIsoCode).map { Resource(it) }.h(Resource(null)).toFlowable()
            .onErrorReturn { Resource(null) }
    }

    /**
     * Builds a new list on each read, in a fixed order: recommended, saved trip, map, weather,
     * country info, then suggestions. The getter also resets currentPois. With 5 POIs it adds the
     * header, 3 POIs and a load-more item. With 2 POIs it adds the header and both POIs, but no
     * button. With an empty list it adds nothing.
     */
    val contentInSections: List<Any>
        get() {
            val items = mutableListOf<Any>()

            // Trip recommended pois
            tripRecommendedPoisItem?.let {
                items.add(it)
            }

            // Trip data
            tripItem?.let {
                items.add(it)
            }

            // Trip map
            tripMap?.let {
                items.add(it)
            }

            // Small weather widget
            smallWeatherWidget?.let {
                items.add(it)
            }

            // Country info widget
            countryInfoVHData?.let {
                items.add(it)
            }

            // Header for more POI suggestions
            allPois?.let {
                currentPois = it.subList(0, min(3, it.size))
                if (currentPois?.isNotEmpty() == true) {
                    items.add(TripMoreSuggestionsHeaderItem())
                    // First three POIs
                    currentPois?.let { items.addAll(it) }

                    // Button with more counted POIs
                    if ((allPois?.size ?: 0) > (currentPois?.size  ?: 0)) {
                        items.add(LoadMoreRecommendationsItem(RecommendationType.TRIP))
                    }
                }
            }

            return items
        }


    /**
     * Reports 0 until the discover stream has stored a list.
     */
    val totalPoiCount: Int
        get() = allPois?.size ?: 0

    /**
     * Fetches the initial data for the trip.
     * @param trip The single trip itself
     * @param tripSegment One of the trip's segments
     */
    @SuppressLint("CheckResult")
    fun loadTripData(trip: TripModelData, tripSegment: TripSegment) {
        // Dispose the previous POI subscription and hand it to the composite
        poiDisposable?.dispose()
        poiDisposable?.let {
            disposables.a(it)
        }

        // Turns off the widget's bottom divider and keeps it for contentInSections. Connection
        // errors become Resource(null), so weather is simply absent. Any other error is rethrown
        // and ends the combined stream.
        val weatherProduct = weatherVHRepository.getSmallWeatherSummeryWidgetData(
            tripSegment.location.toGeoPoint(),
            app.getString(R.string.small_weather_title_weather_in_x,tripSegment.locationName),
            false
        ).d { weatherItem ->
            weatherItem.setDividerBottom(false)
            this.smallWeatherWidget = weatherItem
        }.map {
            Resource(it)
        }.onErrorReturn { t: Throwable ->
            if (t.isInternetConnectionError()) {
                Resource(null)
            } else {
                throw t
            }
        }.toFlowable()

        // Null when the trip has no start date. A trip without an end date is treated as a range
        // from the start date to itself.
        val tripMonths: Set<Month>? = trip.tripStartDate?.let { tripStartDate ->
            val tripEnd = trip.tripEndDate ?: tripStartDate
            LocalDateRange(tripStartDate, tripEnd, false).asMonthSet()
        }
        // If the segment has a bounding box, both searchLocation and searchText are null. The
        // segment location is still passed to the POI request on its own.
        val searchLocation =
            if (tripSegment.bbox == null) tripSegment.location.toLatLon() else null
        val searchText: String? = if (tripSegment.bbox == null) tripSegment.locationName else null
        currentSearchLocation = searchLocation
        val searchLocationType = StartingLocation.determinePreferredStartingLocationType(
            searchLocation,
            locationManager.lastKnownLocation
        )
        val startingLocation = StartingLocation(
            searchLocationType,
            locationManager.lastKnownLocation,
            searchLocation,
            searchText
        )
        // Asks for up to 25 POIs within the distance filter, limited to the trip months when
        // known. Connection errors become an empty list, so the combined stream still gets a
        // value. Other errors are rethrown.
        val poiFlowable = poiManager.getLargePoisDiscoverForLocation(
            RecommendationType.TRIP,
            startingLocation,
            tripSegment.location.toLatLon(),
            limit = 25,
            filters = defaultPoisFilters,
            months = tripMonths
        ).doOnNext { poisToAdd ->
            allPois = poisToAdd

            currentPois = poisToAdd.subList(0, min(3, poisToAdd.size))
        }.onErrorReturn { t: Throwable ->
            if (t.isInternetConnectionError()) {
                emptyList()
            } else {
                throw t
            }
        }


        // An empty result clears tripRecommendedPoisItem, so an earlier segment's recommendations
        // are dropped. The list is copied into a new ArrayList.
        val recommendedPois = poiManager.getAdacRecommendedPoisForTripSegment(tripSegment)
            .f { poisToAdd ->
                tripRecommendedPoisItem = if (poisToAdd.isNotEmpty()) {
                    TripRecommendedPoisItem(ArrayList(poisToAdd), tripSegment.id)
                } else null
            }
            .toFlowable()
            .onErrorReturn { t: Throwable ->
                if (t.isInternetConnectionError()) {
                    emptyList()
                } else {
                    throw t
                }
            }

        // The profile map only stores the profile and emits Unit. combineLatest emits only after
        // every source listed here has emitted at least once, so a source that never emits holds
        // back the whole display.
        val modifiedFlowables: MutableList<Flowable<out Any>> = mutableListOf(
            weatherProduct,
            poiFlowable,
            recommendedPois,
            profileRepository.getProfile().map { profileResource: Resource<Profile?> ->
                profile = profileResource.value
            }.doOnError { Logger.logError(this, "") }
        )

        // Get country information when available for current trip segment
        countryInfoVHData = null

        tripSegment.countryCode?.let { isoCode ->
            val flow = getCountryInfoFlowable(isoCode).map { resource: Resource<CountryInfoVHData> ->
                countryInfoVHData = resource.value
            }
            modifiedFlowables.add(flow)
        }

        // Group all async requests together to fetch data for display
        // Subscribe and build the items to display
        val finalFlowableToSubscribe = Flowable.combineLatest(modifiedFlowables) { list: Array<Any> -> list.toList() }

        // Every combined emission rebuilds tripItem and tripMap and publishes a new list.
        poiDisposable = bind(finalFlowableToSubscribe) {
            // Save created TripSavedPoisItem
            tripItem = TripSavedPoisItem(
                trip = trip,
                currentTripPartId = tripSegment.id
            )

            // Add TripMapItem to collection of results
            tripMap = TripMapItem(
                mapPoint = tripSegment.location.toLatLon(),
                mapBoundingBox = tripSegment.bbox
            )

            // LiveData.setValue must be called on the main thread.
            displayItemsMutable.setValue(DividerItem.injectDividersForTripDetails(contentInSections))
        }
    }

    /**
     * Ends the subscriptions held by this view model when it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Runs on ON_PAUSE of the lifecycle this view model observes.
        locationManager.releaseLocationEngine()
    }

    /**
     * Only adds the id to the manager's suggestion blacklist. allPois and displayItems are not
     * changed here.
     */
    fun removePoiFromSuggestions(poiItem: PoiItemData) {
        poiManager.addPoiToSuggestionBlackList(poiItem.id)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateUserLocation() {
        // Skips the update until a first display list exists, since there are no shown POIs to
        // update yet.
        if (displayItemsMutable.value == null) {
            return
        }
        // On each location update, chooses the starting-location type from the search location and
        // the new position, then updates the POIs' location data.
        this.bind(locationManager.lastLocationUpdate) { currentLocation ->
            val locationType = StartingLocation.determinePreferredStartingLocationType(
                currentSearchLocation, currentLocation
            )
            val updatedPois =
                allPois?.map { item ->
                    item.copy(
                        poiData = item.poiData.updateUserLocation(
                            currentLocation,
                            locationType
                        )
                    )
                }
            // allPois is stored so that the next contentInSections build uses the updated POIs.
            // The shown list holds its own LargePoiItem entries, so they are mapped separately.
            // Items that are not LargePoiItem are kept as they are.
            allPois = updatedPois
            //Update the item displayed
            displayItemsMutable.setValue(
                displayItemsMutable.value?.map { item ->
                    if (item is LargePoiItem) {
                        item.copy(
                            poiData = item.poiData.updateUserLocation(
                                currentLocation,
                                locationType
                            )
                        )
                    } else item
                }

            )
        }
    }

}
