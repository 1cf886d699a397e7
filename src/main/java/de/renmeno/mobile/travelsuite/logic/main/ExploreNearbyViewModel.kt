/*
 * Builds the explore screen's scrollable list from several data sources and publishes it, together
 * with the filter types the screen may offer and a reload signal. loadContents resolves a
 * location, then requestContentsForLocation or requestContentWithoutLocation gathers one Flowable
 * per source, each tagging its result with a RequestType. subscribeContents merges those streams,
 * stores each result in a field and, once enough results have arrived, calls getContentDataItems
 * to turn the fields into ordered display items. clearPreviousData must run before each new load,
 * because the fields are shared between loads and the render check treats any non-null field as
 * already loaded. isLoading keeps the lifecycle callbacks from refreshing weather or distances
 * while a load is running.
 */
package de.renmeno.mobile.travelsuite.logic.main

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import countryinfo2.CountryInfoVHData
import countryinfo2.CountryInfoVHDataRepository
import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaInfo
import shared.core.mobile.corona.business.widget.CoronaLocationPermission
import de.renmeno.mobile.coronainfocomponent.business.widget.CoronaLocationType
import app.maps.LatLon
import base.common.data.geo.location.GeoPoint
import shared.core.mobile.corona.business.repository.CoronaInfoVHRepository
import app.modules.rx.extensions.ioMain
import shared.core.common.Resource

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.article.ArticleManager
import de.renmeno.mobile.travelsuite.data.article.models.Article
import de.renmeno.mobile.travelsuite.data.filters.FilterItem
import de.renmeno.mobile.travelsuite.data.filters.FilterType
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.usesBbox
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.poi.RecommendationType
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.tracking.CoronaBoxType
import de.renmeno.mobile.travelsuite.data.tracking.ExploreTracker
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.main.explore.GeneralNoticeItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LocationUnavailableItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.OfflineModeItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.ProfilingHintItem
import de.renmeno.mobile.travelsuite.util.connectivity.base.ConnectivityProvider
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import localization.localized
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult
import de.renmeno.mobile.travelsuite.util.location.LocationUnavailableReason
import de.renmeno.mobile.weathercomponent.business.extension.isOutdated
import de.renmeno.mobile.weathercomponent.business.service.WeatherVHRepository
import de.renmeno.mobile.weathercomponent.business.widget.SmallWeatherSummeryWidget
import de.renmeno.tourset.R

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.math.min

import org.threeten.bp.LocalDate

class ExploreNearbyViewModel(
    val app: Application,
    private val profileRepository: ProfilingRepository,
    private val weatherVHRepository: WeatherVHRepository,
    private val poiManager: PoiManager,
    private val geocodingManager: GeocodingManager,
    private val locationManager: LocationManager,
    private val articleManager: ArticleManager,
    private val coronaInfoVHRepository: CoronaInfoVHRepository,
    private val countryInfoVHDataRepository: CountryInfoVHDataRepository
) : AndroidViewModel(app), BaseDisposableParent, LifecycleObserver, ConnectivityProvider.ConnectivityStateListener {

    /**
     * Collects every subscription that subscribeContents creates, so that onCleared can release
     * them through clearDisposable.
     */
    override var disposables = CompositeDisposable()

    var profile: Profile? = null
    /**
     * Holds the full ADAC list, or the fallback list when there is no location. A non-null value
     * marks that POIs have arrived, and both the render check and updateUserLocation test for it.
     */
    var allAdacPois: List<LargePoiItem>? = null
    /**
     * Full recommendation list; only its first MAX_POI_COUNT entries are shown.
     */
    var allRecommendedPois: List<LargePoiItem>? = null
    private var personalGuidePoi: LargePoiItem? = null
    private var specialCityPoi: SpecialLargePoiItem? = null
    private var articles: List<Article>? = null
    /**
     * The search the current content belongs to, or null when the content follows the device
     * location. It drives the duplicate-load check and picks the header and empty-state texts.
     */
    private var lastSearchItemData: PoiSearchItemData? = null
    private var currentAdacPois: List<LargePoiItem>? = null
    private var currentRecommendedPois: List<LargePoiItem>? = null
    /**
     * Created lazily, but the offlineMode initializer below reads it, so it exists as soon as
     * construction finishes.
     */
    private val provider: ConnectivityProvider by lazy {
        ConnectivityProvider.createProvider(
            app
        )
    }
    /**
     * Subscription or subscriptions of the current load, cancelled by clearPreviousData so that
     * late results of an old load cannot overwrite the new one.
     */
    private var poiDisposable: Disposable? = null
    private var currentWeatherSummeryData: SmallWeatherSummeryWidget? = null
    private var coronaLocationPermissionWidgetData: CoronaLocationPermission? = null
    private var coronaInfoWidgetData: CoronaInfo? = null
    private var countryInfoVHData: CountryInfoVHData? = null


    /**
     * Each value is either the item list or an exception; a list holding only LoadingItem or
     * OfflineModeItem stands for those states.
     */
    private val displayItemsMutable = MutableLiveData<FailableData<List<Any>>>()
    val displayItems: LiveData<FailableData<List<Any>>> = displayItemsMutable
    /**
     * Set as a side effect while the POI streams are built: CATEGORY only for bounding-box
     * searches, all three types otherwise, and none without a location.
     */
    private val validFilterTypesMutable = MutableLiveData<List<FilterType>>()
    val validFilterTypes: LiveData<List<FilterType>> = validFilterTypesMutable
    /**
     * Emits true when the network comes back after a load failed for lack of connectivity.
     */
    private val reloadLivedataMutable = MutableLiveData<Boolean>()
    val reloadLivedata: LiveData<Boolean> = reloadLivedataMutable

    /**
     * Starts true, so ON_START and ON_RESUME do nothing until the first list has been published.
     */
    private var isLoading = true
    var offlineMode = !provider.getNetworkState().isConnected

    companion object {
        /**
         * With 25 results, only 3 are shown in a section, followed by a load-more item.
         */
        private const val MAX_POI_COUNT = 3
    }

    init {
        // Balanced by removeListener in onCleared.
        provider.addListener(this)
    }

    /**
     * On start, fetches fresh weather only when the shown forecasts are outdated, and leaves the
     * rest of the list alone. No data is cleared, so the stored POIs and corona or article data
     * still satisfy the render check and the list is rebuilt with the new widget.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun updateWeather() {
        // A running load already includes a weather request.
        if (isLoading) return

        currentWeatherSummeryData?.forecasts?.apply {
            if (isOutdated()) {
                locationManager.lastLocationUpdate.bind({
                    // The searched place takes priority over the device location passed in as it.
                    val searchLatLon = lastSearchItemData?.poi?.location?.toLatLon() ?: it
                    subscribeContents(listOf(getSmallWeatherFlowable(searchLatLon, lastSearchItemData)))
                },
                    {
                        // A failed location update replaces the whole list with the error.
                        displayItemsMutable.value = FailableData(it.toInternalException())
                        it.log()
                    })
            }
        }
    }

    /**
     * A failed profile becomes an empty Resource. Flowable.merge would otherwise end every other
     * request on the first error.
     */
    private fun getProfileFlowable(): Flowable<Pair<RequestType, Resource<Profile>>> =
        profileRepository.getProfile().onErrorReturn {
            Resource()
        }.map {
            RequestType.PROFILE to it
        }

    /**
     * Builds the POI request for one recommendation type. Both calls per load set the same filter
     * types, because the types depend only on currentSearchData.
     */
    private fun getPoisFlowable(
        recommendationType: RecommendationType,
        startingLocation: StartingLocation?,
        searchLocation: LatLon?,
        currentSearchData: PoiSearchItemData?,
        filters: List<FilterItem>?
    ): Flowable<Pair<RequestType, List<LargePoiItem>>> {
        val requestType = if (recommendationType == RecommendationType.ADAC) {
            RequestType.ADAC_POIS
        } else {
            RequestType.RECOMMENDED_POIS
        }

        // Searches whose geocoding result uses a bounding box query by area instead of by point.
        return if (currentSearchData?.geocodeResultFeature?.usesBbox == true) {
            validFilterTypesMutable.value = listOf(FilterType.CATEGORY)
            // Only a country result passes its title as the region name; other bounding-box
            // results pass null.
            val searchRegion = if (currentSearchData.geocodeResultFeature!!.type == FeatureType.COUNTRY)
                currentSearchData.title else null

            // Only category filters are forwarded in the area case, matching the filter types
            // published above. The time set holds just today's weekday.
            poiManager.getLargePoisDiscoverForBbox(
                recommendationType,
                startingLocation,
                currentSearchData.boundingBox!!,
                searchRegion,
                limit = 25,
                filters = filters?.filter { it.filterType == FilterType.CATEGORY },
                time = setOf(LocalDate.now().dayOfWeek)
            )
        } else {
            // Point searches allow category, distance and order filters, and all given filters are
            // forwarded.
            validFilterTypesMutable.value = listOf(FilterType.CATEGORY, FilterType.DISTANCE, FilterType.ORDER)
            poiManager.getLargePoisDiscoverForLocation(
                recommendationType,
                startingLocation,
                searchLocation,
                limit = 25,
                filters = filters,
                time = setOf(LocalDate.now().dayOfWeek)
            )
        }.map {
            requestType to it
        }
    }

    /**
     * Weather for the search location, titled with a place name. Without a search, the place name
     * comes from the first reverse-geocoding feature, and the title is null if there is none. With
     * a search, the search title is used. Errors of the weather call become an empty Resource, but
     * a reverse-geocoding error is not caught here and reaches the subscriber's error handler.
     */
    private fun getSmallWeatherFlowable(
        searchLocation: LatLon,
        currentSearchData: PoiSearchItemData?
    ): Flowable<Pair<RequestType, Resource<SmallWeatherSummeryWidget>>> = if (currentSearchData == null) {
        geocodingManager.reverseGeocodeAddress(SerializableLatLon.fromLatLon(searchLocation), 1)
            .flatMap {
                // GeoPoint takes longitude first, as in every other GeoPoint built in this class.
                val geoPoint = GeoPoint(searchLocation.longitude, searchLocation.latitude)
                val title =
                    it.geocoderResult.features.firstOrNull()?.postalAddress?.place?.name?.let { placeName ->
                        app.getString(
                            R.string.small_weather_title_weather_in_x,
                            placeName
                        )
                    }
                weatherVHRepository.getSmallWeatherSummeryWidgetData(geoPoint, title, true)
                    .map { widget ->
                        Resource(widget)
                    }.onErrorReturn {
                        Resource()
                    }.map { resource -> RequestType.WEATHER to resource }
            }.toFlowable()
    } else {
        val geoPoint = GeoPoint(searchLocation.longitude, searchLocation.latitude)
        weatherVHRepository.getSmallWeatherSummeryWidgetData(geoPoint,
            currentSearchData.title?.let { app.getString(R.string.small_weather_title_weather_in_x, it) }, true)
            .map { widget -> Resource(widget) }
            .onErrorReturn { Resource() }
            .map { resource -> RequestType.WEATHER to resource }
            .toFlowable()
    }

    /**
     * Errors become an empty Resource, so a missing guide only leaves its section out.
     */
    private fun getPersonalGuideFlowable(
        startingLocation: StartingLocation?,
        searchLocation: LatLon?
    ): Flowable<Pair<RequestType, Resource<LargePoiItem>>> =
        poiManager.getLargePoiPersonalGuide(startingLocation, searchLocation).onErrorReturn {
            Resource()
        }.map {
            RequestType.GUIDE to it
        }

    /**
     * Looks up a highlighted POI for the searched place; errors give an empty Resource.
     */
    private fun getSpecialCityPoiFlowable(
        currentSearchData: PoiSearchItemData
    ): Flowable<Pair<RequestType, Resource<SpecialLargePoiItem>>> =
        poiManager.getLargePoiSpecialForLocation(
            currentSearchData.poi.location.toLatLon(),
            currentSearchData.title
        ).onErrorReturn {
            Resource()
        }.map {
            RequestType.SPECIAL_CITY_POI to it
        }

    /**
     * An empty lookup becomes Resource(null), so the country-info slot is still filled with
     * nothing to show. Errors are not replaced here.
     */
    private fun getCountryInfoFlowable(
        searchLocation: LatLon
    ): Flowable<Pair<RequestType, Resource<CountryInfoVHData>>> =
        countryInfoVHDataRepository.getCountryInfo(
            GeoPoint(
                searchLocation.longitude,
                searchLocation.latitude
            )
        ).map {
            Resource(it)
        }.defaultIfEmpty(Resource(null)).map { resource ->
            RequestType.COUNTRY_INFO to resource
        }.toFlowable()

    /**
     * Picks the corona query from what is known. With both a user location and a search, it asks
     * for the route between them with border restrictions. With only one of them, it queries that
     * point as current or destination location, and with neither it returns an empty Resource. Any
     * error becomes an empty Resource.
     */
    private fun getCoronaInfoFlowable(
        userlocation: LatLon?,
        currentSearchData: PoiSearchItemData?
    ): Flowable<Pair<RequestType, Resource<CoronaInfo>>> {
        val coronaFlowable: Single<Resource<CoronaInfo>> = when {
            userlocation != null && currentSearchData != null -> coronaInfoVHRepository.getCoronaBoxInfo(
                GeoPoint(userlocation.longitude, userlocation.latitude),
                currentSearchData.poi.location.toGeoPoint(),
                showBorderRestrictions = true
            ).map { Resource(it) }

            userlocation != null -> coronaInfoVHRepository.getCoronaBoxInfo(
                GeoPoint(userlocation.longitude, userlocation.latitude),
                CoronaLocationType.CurrentLocation
            ).map { Resource(it) }

            currentSearchData != null -> coronaInfoVHRepository.getCoronaBoxInfo(
                currentSearchData.poi.location.toGeoPoint(),
                CoronaLocationType.DestinationLocation
            ).map { Resource(it) }

            else -> Single.just(Resource())
        }
        return coronaFlowable.onErrorReturn { Resource() }
            .map { RequestType.CORONA_INFO to it }
            .toFlowable()
    }

    /**
     * Errors of this call are not replaced and reach the subscriber's error handler.
     */
    private fun getCoronaLocationPermissionWidget(): Flowable<Pair<RequestType, CoronaLocationPermission>> =
        coronaInfoVHRepository.hasGeolocationPermission()
            .map {
                RequestType.CORONA_LOCATION_PERMISSION to it
            }.toFlowable()

    /**
     * A failure becomes an empty list, which is still non-null and therefore satisfies the render
     * check.
     */
    private fun getArticlesFlowable(): Flowable<Pair<RequestType, List<Article>>> =
        articleManager.getArticles().onErrorReturn {
            emptyList()
        }.map {
            RequestType.ARTICLE to it
        }

    /**
     * Starts a load from the device's last location. Search data wins as the search location, and
     * the device location only feeds the starting location. If the location fails, a search is
     * still loaded without a user location, and otherwise the location-free fallback runs.
     */
    fun loadContents(
        currentSearchData: PoiSearchItemData? = null,
        filters: List<FilterItem>? = null,
        forceReload: Boolean = false
    ) {
        locationManager.lastLocationUpdate.bind(onNext = { currentLocation ->
            val startingLocation = StartingLocation.fromPoiSearchItemData(currentLocation, currentSearchData)
            val searchLocation = currentSearchData?.poi?.location?.toLatLon() ?: currentLocation
            requestContentsForLocation(
                startingLocation,
                searchLocation,
                currentSearchData,
                filters,
                forceReload
            )
        }, onError = {
            if (currentSearchData != null) {
                requestContentsForLocation(
                    StartingLocation.fromPoiSearchItemData(null, currentSearchData),
                    currentSearchData.poi.location.toLatLon(),
                    currentSearchData,
                    filters,
                    forceReload
                )
            } else {
                requestContentWithoutLocation()
            }
        })
    }

    private fun requestContentsForLocation(
        startingLocation: StartingLocation?,
        searchLocation: LatLon,
        currentSearchData: PoiSearchItemData?,
        filters: List<FilterItem>?,
        forceReload: Boolean
    ) {
        // Skips a load for the same place unless forced. In current-location mode the left side is
        // null and never equals the non-null searchLocation, so those loads always run.
        if (!forceReload && lastSearchItemData?.poi?.location?.toLatLon() == searchLocation) return
        this.lastSearchItemData = currentSearchData

        // The loading state is shown before the old data and subscriptions are dropped.
        displayItemsMutable.value = FailableData(listOf(LoadingItem()))
        isLoading = true

        clearPreviousData()

        val subscriptionList = mutableListOf<Flowable<*>>()
        val adacPoisFlowable = getPoisFlowable(
            RecommendationType.ADAC,
            startingLocation,
            searchLocation,
            currentSearchData,
            filters
        )
        val recommendedPoisFlowable = getPoisFlowable(
            RecommendationType.PERSONAL_RECOMMENDATION,
            startingLocation,
            searchLocation,
            currentSearchData,
            filters
        )
        val weatherFlowable = getSmallWeatherFlowable(searchLocation, currentSearchData)

        // Articles are fetched only when corona data is empty, so one of the two fills the slot
        // the render check waits for. The corona box is tracked as destination or location
        // depending on whether a search is active.
        val coronaFlowable =
            getCoronaInfoFlowable(startingLocation?.userLocation?.toLatLon(), currentSearchData).flatMap {
                if (it.second.data != null) {
                    ExploreTracker.trackExploreCoronaBox(
                        if (currentSearchData != null) CoronaBoxType.DESTINATION else CoronaBoxType.LOCATION
                    )

                    Flowable.just(it)
                } else {
                    getArticlesFlowable()
                }
            }

        subscriptionList.addAll(listOf(adacPoisFlowable, recommendedPoisFlowable, weatherFlowable, coronaFlowable))

        // The personal guide belongs to current-location mode and the special city POI to
        // searches.
        if (currentSearchData == null) {
            val premiumFlowable = getPersonalGuideFlowable(startingLocation, searchLocation)
            subscriptionList.add(premiumFlowable)
        } else {
            val specialCityFlowable = getSpecialCityPoiFlowable(currentSearchData)
            subscriptionList.add(specialCityFlowable)
        }

        val countryInfoFlowable = getCountryInfoFlowable(searchLocation)
        subscriptionList.add(countryInfoFlowable)

        val profilingFlowable = getProfileFlowable()
        subscriptionList.add(profilingFlowable)
        subscribeContents(subscriptionList)
    }

    /**
     * Loads what works without a device location: fallback POIs, the profile and possibly the
     * permission widget. Weather, corona and country info are not requested, and fallbackPoisCall
     * lets the list render without them.
     */
    private fun requestContentWithoutLocation() {
        displayItemsMutable.value = FailableData(listOf(LoadingItem()))
        isLoading = true
        lastSearchItemData = null
        clearPreviousData()
        val subscriptionList = mutableListOf<Flowable<*>>()

        // The permission widget is kept only when its type says geolocation permission is missing;
        // otherwise nothing is emitted for it.
        val coronaLocationPermissionFlowable = getCoronaLocationPermissionWidget()
            .filter { (_, permissionInfo) ->
                permissionInfo.type == CoronaLocationType.NoGeolocationPermission
            }

        // Stored in allAdacPois by subscribeContents, so it appears in the ADAC section.
        val recommendedPoisFlowable = poiManager.getLargePoisDiscoverFallback(
            limit = 25
        ).map {
            RequestType.FALLBACK_POIS to it
        }

        validFilterTypesMutable.value = emptyList()

        subscriptionList.addAll(
            listOf(
                coronaLocationPermissionFlowable,
                getProfileFlowable(),
                recommendedPoisFlowable
            )
        )

        subscribeContents(subscriptionList)
    }

    /**
     * Counts full lists, not only the shown ones; for example 25 ADAC and 10 recommended POIs give
     * 35.
     */
    fun getTotalPoiCount() = (allAdacPois?.size ?: 0) + (allRecommendedPois?.size ?: 0)

    fun markArticleAsSeen(articleId: Int) {
        // save article id
        articleManager.addSeenArticle(articleId)
    }

    /**
     * Subscribes to all requests at once and handles each tagged result as it arrives. The two
     * flags are local, so each call starts with neither fallback POIs nor weather counted. The
     * handler sets LiveData.value, which LiveData allows only on the main thread.
     */
    private fun subscribeContents(subscriptionList: List<Flowable<*>>) {
        var fallbackPoisCall = false
        var weatherLoaded = false

        val disposable = Flowable.merge(subscriptionList)
            .ioMain().subscribe({ result ->
                if (result is Pair<*, *> && result.first is RequestType) {
                    val resource = result.second
                    when (result.first as RequestType) {
                        RequestType.ADAC_POIS -> {
                            allAdacPois = resource as List<LargePoiItem>
                            // A view of the first min(3, size) entries; for 2 POIs that is both.
                            currentAdacPois = allAdacPois?.subList(0, min(MAX_POI_COUNT, allAdacPois!!.size))
                        }
                        RequestType.RECOMMENDED_POIS -> {
                            allRecommendedPois = resource as List<LargePoiItem>
                            currentRecommendedPois =
                                allRecommendedPois?.subList(0, min(MAX_POI_COUNT, allRecommendedPois!!.size))
                        }
                        RequestType.FALLBACK_POIS -> {
                            fallbackPoisCall = true
                            allAdacPois = resource as List<LargePoiItem>
                            currentAdacPois = allAdacPois?.subList(0, min(MAX_POI_COUNT, allAdacPois!!.size))
                        }
                        RequestType.WEATHER -> {
                            weatherLoaded = true
                            currentWeatherSummeryData = (resource as Resource<SmallWeatherSummeryWidget>).data
                        }
                        RequestType.GUIDE -> {
                            // Marked as premium before storing.
                            personalGuidePoi = (resource as Resource<LargePoiItem>).data?.copy(isPremiumPOI = true)
                        }
                        RequestType.SPECIAL_CITY_POI -> {
                            specialCityPoi = (resource as Resource<SpecialLargePoiItem>).data
                        }
                        RequestType.ARTICLE -> {
                            articles = resource as? List<Article>
                        }
                        RequestType.PROFILE -> {
                            profile = (resource as Resource<Profile>).data
                        }
                        RequestType.COUNTRY_INFO -> {
                            countryInfoVHData = (resource as Resource<CountryInfoVHData>).data
                        }
                        RequestType.CORONA_INFO -> {
                            coronaInfoWidgetData = (resource as? Resource<*>)?.data as CoronaInfo?
                        }
                        RequestType.CORONA_LOCATION_PERMISSION -> {
                            coronaLocationPermissionWidgetData = resource as? CoronaLocationPermission
                        }
                        else -> {
                            // Following case should not happen
                            throw NoWhenBranchMatchedException()
                        }
                    }

                    // Renders once POIs exist and either the fallback list arrived or weather plus
                    // corona or articles did. Every later result passes again and rebuilds the
                    // list; for example, recommendations arriving after ADAC, weather and corona
                    // cause a second render.
                    if (allAdacPois != null && (fallbackPoisCall || ((coronaInfoWidgetData != null || articles != null) && weatherLoaded))) {
                        displayItemsMutable.value = FailableData(getContentDataItems())
                        isLoading = false
                    }
                }
            }, { error: Throwable ->
                if (error.toInternalException().cause == ExceptionCause.NO_INTERNET_CONNECTION) {
                    offlineMode = true

                    val offlineItems = listOf(OfflineModeItem())
                    displayItemsMutable.value = FailableData(offlineItems)
                } else {
                    error.log()
                    displayItemsMutable.value = FailableData(error.toInternalException())
                }
            })
        // If the previous load's subscription is still running, for example a load started by
        // updateWeather during a load, both are combined so clearPreviousData cancels them
        // together. A disposed one is simply replaced.
        poiDisposable = poiDisposable?.takeUnless { it.isDisposed }?.let { CompositeDisposable(it, disposable) } ?: disposable
        disposables.add(disposable)
    }

    /**
     * Turns the stored fields into list items in a fixed order: articles, corona permission,
     * corona info, weather, special city POI, ADAC section, recommendation section, profiling
     * hint, personal guide and country info. It is reached only when allAdacPois is non-null.
     */
    private fun getContentDataItems(): MutableList<Any> {
        val items = mutableListOf<Any>()

        // When both POI lists are empty or null, only the empty state and the three widgets are
        // shown.
        if (allRecommendedPois.isNullOrEmpty() && allAdacPois.isNullOrEmpty()) {
            // The description differs between current-location mode and a search.
            val errorDescription = if (lastSearchItemData == null) {
                R.string.error_empty_explore_description
            } else {
                R.string.error_empty_explore_location_description
            }

            items.add(
                EmptyStateItem(
                    0,
                    title = R.string.error_empty_explore_title,
                    description = errorDescription,
                    bottomMargin = R.dimen.empty_state_with_weather_bottom_margin,
                    startMargin = R.dimen.empty_state_with_weather_side_margin,
                    endMargin = R.dimen.empty_state_with_weather_side_margin,
                    showButton = false
                )
            )
            coronaLocationPermissionWidgetData?.let {
                items.add(
                    it
                )
            }
            coronaInfoWidgetData?.let {
                items.add(
                    it
                )
            }
            currentWeatherSummeryData?.let {
                items.add(
                    it
                )
            }
            return items
        }

        // The spacer appears only above at least one article.
        if (!articles.isNullOrEmpty()) {
            items.add(EmptySpaceItem(R.dimen.margin_medium))
        }

        // Each article becomes a notice with localized texts.
        articles?.forEach {
            items.add(
                GeneralNoticeItem(
                    id = it.articleId!!,
                    title = it.title.localized(),
                    description = it.longDescription?.localized(),
                    linkText = it.linkText?.localized(),
                    url = it.link?.localized()
                )
            )
        }

        coronaLocationPermissionWidgetData?.let {
            items.add(
                it
            )
        }
        coronaInfoWidgetData?.let {
            items.add(
                it
            )
        }
        currentWeatherSummeryData?.let {
            items.add(
                it
            )
        }

        val locationPermissionResult = LocationPermissionResult.PERMISSION_GRANTED
        // Placed above the ADAC section.
        specialCityPoi?.let {
            items.add(
                it
            )
            // the special city POI is shown on its own, so it is dropped from the ADAC list
            allAdacPois = allAdacPois?.toMutableSet()?.apply {
                removeAll { poi -> poi.poiData.id == it.poiData.id }
            }?.toList()
        }

        // Recomputed because the special city POI may have removed an entry. For example, 4 ADAC
        // POIs of which one is the special POI leave 3, all are shown and no load-more item
        // follows.
        allAdacPois?.let { poiList ->
            currentAdacPois = poiList.subList(0, min(MAX_POI_COUNT, poiList.size))
            if (currentAdacPois?.isNotEmpty() == true) {
                items.add(
                    EmptySpaceItem(R.dimen.margin_medium)
                )

                if (locationPermissionResult != LocationPermissionResult.PERMISSION_GRANTED &&
                    lastSearchItemData == null
                ) {
                    items.add(
                        MainListTitleHeaderItem(
                            R.string.explore_nearby_section_fallback,
                            descriptionRes = R.string.explore_nearby_section_fallback_desc
                        )
                    )
                } else {
                    items.add(
                        MainListTitleHeaderItem(
                            R.string.explore_nearby_section_adac_tips,
                            descriptionRes = R.string.explore_nearby_section_adac_tips_desc
                        )
                    )
                }

                items.addAll(currentAdacPois!!)

                // A load-more item follows only when more POIs exist than are shown.
                if ((allAdacPois?.size ?: 0) > (currentAdacPois?.size ?: 0)) {
                    val type = when (locationPermissionResult) {
                        LocationPermissionResult.PERMISSION_GRANTED -> RecommendationType.ADAC
                        else -> RecommendationType.FALLBACK
                    }

                    items.add(LoadMoreRecommendationsItem(type))
                }
            }
        }

        // The header description follows the search kind: current location, a bounding-box region
        // with its title, a POI or address, or any other place with its title.
        allRecommendedPois?.let { poiList ->
            currentRecommendedPois = poiList.subList(0, min(MAX_POI_COUNT, poiList.size))
            if (currentRecommendedPois?.isNotEmpty() == true) {
                val descriptionText = when {
                    lastSearchItemData == null ->
                        app.getString(R.string.explore_nearby_section_for_current_location_desc)
                    lastSearchItemData?.geocodeResultFeature?.usesBbox == true ->
                        app.getString(R.string.explore_nearby_section_for_search_region_desc, lastSearchItemData?.title)
                    (lastSearchItemData?.geocodeResultFeature?.type == FeatureType.POI) || (lastSearchItemData?.geocodeResultFeature?.type == FeatureType.ADDRESS) ->
                        app.getString(R.string.explore_nearby_section_for_search_poi_desc)
                    else ->
                        app.getString(R.string.explore_nearby_section_for_search_location_desc, lastSearchItemData?.title)
                }

                items.add(
                    MainListTitleHeaderItem(
                        R.string.explore_nearby_section_for_you,
                        description = descriptionText
                    )
                )
                items.addAll(currentRecommendedPois!!)

                if ((allRecommendedPois?.size ?: 0) > (currentRecommendedPois?.size ?: 0)) {
                    val type = RecommendationType.PERSONAL_RECOMMENDATION

                    items.add(LoadMoreRecommendationsItem(type))
                }
            }
        }

        if (lastSearchItemData == null) {
            when (locationPermissionResult) {
                LocationPermissionResult.PERMISSION_GRANTED -> { /* NOOP */
                }
                LocationPermissionResult.LOCATION_UNAVAILABLE -> items.add(
                    LocationUnavailableItem(
                        LocationUnavailableReason.DISABLED
                    )
                )
                LocationPermissionResult.PERMISSION_DENIED -> items.add(
                    LocationUnavailableItem(
                        LocationUnavailableReason.PERMISSION
                    )
                )
                LocationPermissionResult.PERMISSION_DENIED_FOREVER -> items.add(
                    LocationUnavailableItem(
                        LocationUnavailableReason.PERMISSION
                    )
                )
            }
        }

        // Also true when no profile was loaded, since a null profile gives null weightings.
        if (profile?.weightings.isNullOrEmpty()) {
            items.add(ProfilingHintItem())
            items.add(EmptySpaceItem(R.dimen.margin_medium))
        }
        
        // Shown with its own header.
        personalGuidePoi?.let {
            items.add(
                MainListTitleHeaderItem(
                    R.string.explore_nearby_personal_guide
                )
            )
            items.add(
                it
            )
        }
        countryInfoVHData?.let {
            items.add(
                it
            )
        }

        return items
    }

    /**
     * Resets every field that feeds the render check, so a new load waits for its own results.
     * poiDisposable keeps its disposed value, which subscribeContents then replaces instead of
     * combining.
     */
    private fun clearPreviousData() {
        allAdacPois = null
        currentAdacPois = null
        allRecommendedPois = null
        currentRecommendedPois = null
        countryInfoVHData = null

        personalGuidePoi = null

        currentWeatherSummeryData = null
        articles = null
        coronaLocationPermissionWidgetData = null
        coronaInfoWidgetData = null
        profile = null

        specialCityPoi = null

        poiDisposable?.dispose()
        poiDisposable?.let { disposables.remove(it) }
    }

    /**
     * Acts only on the first connected state after an offline failure. postValue works from any
     * thread.
     */
    override fun onNetworkStateChange(state: ConnectivityProvider.NetworkState) {
        if (state.isConnected && offlineMode) {
            offlineMode = false
            reloadLivedataMutable.postValue(true)
        }
    }

    /**
     * Releases all subscriptions and stops connectivity callbacks.
     */
    override fun onCleared() {
        super.onCleared()

        clearDisposable()
        provider.removeListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Frees the location engine while the screen is paused.
        locationManager.releaseLocationEngine()
    }

    /**
     * On resume in current-location mode, re-publishes the shown list with each LargePoiItem's
     * poiData updated to the new device location, leaving other items unchanged. Nothing happens
     * while loading, during searches or when the list holds an exception instead of items.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateUserLocation() {
        if (isLoading) return

        if (allAdacPois != null && lastSearchItemData == null) {
            locationManager.lastLocationUpdate.bind({
                val data = displayItemsMutable.value?.data ?: return@bind
                displayItemsMutable.value = FailableData(
                    data.map { item ->
                        if (item is LargePoiItem) item.copy(
                            poiData = item.poiData.updateUserLocation(
                                it
                            )
                        ) else item
                    }
                )
            })
        }
    }

    /**
     * Only records the POI on the suggestion blacklist; the shown list is not rebuilt here.
     */
    fun removePoiFromSuggestions(poiItem: PoiItemData) {
        poiManager.addPoiToSuggestionBlackList(poiItem.id)
    }
}
