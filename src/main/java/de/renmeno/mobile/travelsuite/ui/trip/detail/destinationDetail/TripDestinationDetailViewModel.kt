/*
 * Builds the item list for a trip destination detail screen and publishes it through displayItems.
 * loadTripSegment loads the trip, picks the requested segment and starts several streams (map
 * section data, weather, recommended POIs, profile, and country info chained into destination
 * info). Each stream stores its latest result in a field of this view model, and combineLatest
 * ties them together. Every combined emission rebuilds the whole list from those fields in
 * getContentInSections. locationManager must be assigned before loadTripSegment or
 * getDestinationInfoFlowable runs, and a new loadTripSegment call replaces the previous
 * subscription.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import binding.Bindable
import countryinfo2.CountryInfoVHData
import countryinfo2.CountryInfoVHDataRepository
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationUseCase
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.models.TransportationMode
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.data.trips.usecase.GetAdacRecommendedPoisForTripSegmentUseCase
import de.renmeno.mobile.travelsuite.ui.explore.elements.ShowAllRecommendationsItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.CountryInfoVHDataWrapper
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.SmallWeatherSummeryWidgetWrapper
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.DestinationInfoItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMapSectionItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMoreSuggestionsHeaderItem
import de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime.LocalDateRange
import weather.forecast2.ForecastItem
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import app.listing.ListItem
import app.diff.ItemDiffCallback
import location.LocationPriority
import location.LocationStateManager
import app.navigation.progress.Logger
import optional.CardData
import optional.EmptyCardData
import org.threeten.bp.LocalDate
import resources.R
import state.MapEvent.MapIdle
import state.MapEvent.MapDataLoaded
import weather.WeatherVHRepository

/**
 * The view model is both an AndroidViewModel and Bindable, so its subscriptions live in the
 * disposables composite that clearDisposable and onCleared empty.
 */
class TripDestinationDetailViewModel(
    @SuppressLint("StaticFieldLeak") val app: Application,
    val weatherVHRepository: WeatherVHRepository,
    val getAdacRecommendedPoisForTripSegmentUseCase: GetAdacRecommendedPoisForTripSegmentUseCase,
    val tripsManager: TripsManager,
    private val localPoiRepository: LocalPoiRepository,
    val profileRepository: ProfilingRepository,
    private val countryInfoVHDataRepository: CountryInfoVHDataRepository,
    private val fetchDistanceForLocationUseCase: FetchDistanceForLocationUseCase
) : AndroidViewModel(app), Bindable {

    /**
     * Never lets a country lookup break the combined stream: a null code, an empty result and any
     * error all become EmptyCardData instead of no item or an error.
     */
    fun getCountryInfoFlowable(countryIsoCode: String?): Flowable<CardData<CountryInfoVHData>> {
        return if (countryIsoCode != null)
            countryInfoVHDataRepository.fetchCountryInfo(countryIsoCode).map {
                CardData.of(it)
            }.defaultIfEmpty(EmptyCardData).toFlowable().onErrorReturn {
            EmptyCardData
        } else {
            Flowable.just<CardData<CountryInfoVHData>>(EmptyCardData)
        }
    }

    /**
     * Produces the destination card, with a routed distance from the user's precise location only
     * when the trip's transportation supports it.
     */
    fun getDestinationInfoFlowable(
        tripSegment: TripSegment,
        trip: TripModelData,
        countryName: String?
    ): Flowable<CardData<DestinationInfoItem>> {
        if (trip.transportationSupportsRoutedDistance()) {
            return locationManager.requestLocation(LocationPriority.Precise)
                .flatMap { fetchDistanceForLocationUseCase(tripSegment, SearchArea.fromUserLocation(it)) }
                .onErrorReturn { tripSegment }
                .map { CardData.of(DestinationInfoItem(it, countryName)) }
                .toFlowable()
        } else {
            // Emits one empty card so a combineLatest that includes this stream still gets a value
            // from it.
            return Flowable.just<CardData<DestinationInfoItem>>(EmptyCardData)
        }
    }

    /**
     * Contains all the POIs for the current viewed segment. Should be updated whenever [_loadedTripSegment] is updated.
     */
    var allPois: List<GenericSmallPoiItem>? = null

    /**
     * The current transportation modes for the Trip this [TripDestinationDetailViewModel] is viewing.
     * Should be updated whenever [_loadedTripSegment] is updated.
     */
    var tripTransportationMode: Set<TransportationMode>? = null

    var smallWeatherWidget: ForecastItem? = null

    var countryInfoVHData: CountryInfoVHData? = null
    var destinationInfoItem: DestinationInfoItem? = null
    var tripItem: TripMapSectionItem? = null

    /**
     * Starts as MapIdle and holds MapDataLoaded(segment) once loadTripSegment has picked a
     * segment. It is typed Any so both states fit.
     */
    private val _loadedTripSegment = MutableStateFlow<Any>(MapIdle)

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException. Both
     * loadTripSegment and getDestinationInfoFlowable read it.
     */
    lateinit var locationManager: LocationStateManager

    /**
     * Latest [Profile] delivered by [profileRepository].
     */
    var profile: Profile? = null

    /**
     * [Disposable] wrapping the current trip segment subscription, so it can be canceled/updated if a new TripSegment is viewed.
     */
    private var poiDisposable: Disposable? = null

    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun clearDisposable() {
        disposables.clear()
    }

    /**
     * Returns null while the state is still MapIdle, that is, before any segment has been loaded.
     */
    fun getCurrentLoadedTripSegment(): TripSegment? {
        return (_loadedTripSegment.value as? MapDataLoaded<*>)?.data as TripSegment?
    }

    @SuppressLint("CheckResult")
    fun loadTripSegment(tripId: String, tripSegmentId: String) {
        // Stops the previous segment's streams so they no longer overwrite the fields. RxJava's
        // delete then only removes the already disposed subscription from the composite.
        poiDisposable?.dispose()
        poiDisposable?.let { disposables.delete(it) }

        val flowable = tripsManager.loadTrip(tripId)
            .flatMap { t: TripModelData ->
                val segment = t.tripSegments.first { it.id == tripSegmentId }
                _loadedTripSegment.value = MapDataLoaded(segment)
                tripTransportationMode = t.transportationMode

                val weatherStream = weatherVHRepository.getWeatherFlowableWithPrefs(
                    segment.location.toLonLat(),
                    app.getString(R.string.small_weather_title_weather_in_x, segment.locationName),
                    false
                ).map {
                    return@map CardData.of(it)
                }.onErrorReturn {
                    // Errors that Logger treats as ignorable are replaced by an empty card. Any
                    // other error is rethrown and ends the combined stream.
                    if (Logger.isIgnorable(it)) {
                        return@onErrorReturn EmptyCardData
                    } else {
                        throw it
                    }
                }.toFlowable().doOnNext { weather ->
                    smallWeatherWidget = weather.orNull()
                }

                val startDate: LocalDate? = t.tripStartDate
                val endDate: LocalDate? = t.tripEndDate
                if (startDate != null) {
                    LocalDateRange(startDate, endDate ?: startDate, false).asMonthSet()
                }

                val searchArea = SearchArea.fromTripSegmentSearch(segment, locationManager.getReadyLocation())
                val allPoisStream =
                    getAdacRecommendedPoisForTripSegmentUseCase.invoke(searchArea, segment)
                        .doOnNext {
                            allPois = it
                        }
                        .onErrorReturn {
                            if (Logger.isIgnorable(it)) {
                                return@onErrorReturn emptyList<GenericSmallPoiItem>()
                            } else {
                                throw it
                            }
                        }

                // Emits Unit after storing the profile, so it only serves to trigger a rebuild.
                val profileStream = profileRepository.getProfile().map { profile = it.orNull() }

                val tripSegmentStream = tripsManager.getTripSegmentFlowable(t.refId, segment.id)
                    .doOnNext {
                        // The name comes from the segment picked at load time, while the location,
                        // bounding box and POIs come from each newly emitted segment.
                        val locationName = segment.locationName
                        val bbox = it.bbox
                        val location = it.location.toLatLng()
                        val pois = it.pois
                        tripItem = TripMapSectionItem(locationName, location, pois, bbox)
                    }

                // combineLatest emits only after every stream has produced at least one value.
                // After that, any emission from any stream causes a full rebuild.
                val streams = mutableListOf<Flowable<out Any>>(
                    tripSegmentStream,
                    weatherStream,
                    allPoisStream,
                    profileStream
                )
                // Country info is fetched first so its country name can be passed into the
                // destination info card. Both results are stored as fields.
                streams.add(
                    getCountryInfoFlowable(segment.countryCode)
                        .flatMap { countryInfo ->
                            countryInfoVHData = countryInfo.orNull()
                            getDestinationInfoFlowable(segment, t, countryInfo.orNull()?.countryName).map {
                                destinationInfoItem = it.orNull()
                            }
                        }
                )

                // The combined list itself is not read later. The subscriber rebuilds the screen
                // from the fields that the streams have already set.
                return@flatMap Flowable.combineLatest(streams) { results: Array<Any?> ->
                    return@combineLatest results.toList()
                }
            }

        // Each combined emission posts a freshly built list, with dividers injected, to
        // displayItemsMutable.
        poiDisposable = bind(flowable, { _ ->
            displayItemsMutable.setValue(
                DividerItem.injectDividersForTripDetails(getContentInSections(tripSegmentId))
            )
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Clears every subscription in the composite, including the current segment subscription.
        clearDisposable()
    }

    private val displayItemsMutable = MutableLiveData<List<ItemDiffCallback>>()

    /**
     * Read-only view of displayItemsMutable, which is written only from the bind callback in
     * loadTripSegment.
     */
    val displayItems: LiveData<List<ItemDiffCallback>> = displayItemsMutable

    /**
     * Builds the list in a fixed order: destination info, map section, POI suggestions, weather,
     * country info and then a flight ad. Each item is added only if its field is set.
     */
    private fun getContentInSections(tripSegmentId: String): List<ListItem> {
        val result = mutableListOf<ListItem>()
        destinationInfoItem?.let {
            result += it
        }
        /** add trip item*/
        tripItem?.let {
            result += it
        }
        /** Add Poi items*/
        allPois?.let {
            if (it.isNotEmpty()) {
                // At most three POIs are shown. For example, with 5 POIs, subList(0, 3) keeps
                // indices 0 to 2, and with 2 POIs it keeps both.
                val subList = it.subList(0, minOf(3, it.size))
                result += TripMoreSuggestionsHeaderItem()
                subList.forEachIndexed { index, smallPoiItem ->
                    smallPoiItem.showDividers =
                        index != subList.lastIndex
                    result += smallPoiItem
                }
                // The "show all" entry follows the suggestions only when at least one POI exists.
                result += ShowAllRecommendationsItem()
            }
        }
        /** Small weather widget item*/
        smallWeatherWidget?.let {
            result += SmallWeatherSummeryWidgetWrapper(it)
        }
        countryInfoVHData?.let {
            result += CountryInfoVHDataWrapper(it)
        }

        /** Ad banner*/
        if (
            tripTransportationMode?.contains(TransportationMode.PLANE) == true
        ) {
            // Added only when the trip's transportation modes include PLANE. A null mode set never
            // adds the ad.
            result += AdBannerItem.getFlightAdInstance(
                app
            )
        }

        return result
    }

    companion object

}
