/*
 * Builds and publishes the item list for the explore screen from many independent content
 * requests. An Rx pipeline combines a reload trigger, the offline state, the synced search and the
 * explore filters into an ExploreMode. Each mode emission clears all request state, shows a
 * loading placeholder and launches a coroutine that asks the use cases for ExploreRequests. The
 * coroutine merges their flows and writes each response into a matching RequestWrapper field
 * through updateRequestByType. Once the key requests are handled, createOnlineModeVHItems or
 * createOfflineModeVHItems turns the current wrappers into list items, so these fields are shared
 * state between loading and rendering.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.os.Parcelable

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope

import binding.Bindable

import countryinfo2.CountryInfoVHData

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.ads.model.AdType
import de.renmeno.mobile.travelsuite.data.ads.usecases.CountryAdArticle
import de.renmeno.mobile.travelsuite.data.ads.usecases.GetAdArticleRequestForCountryUseCase
import de.renmeno.mobile.travelsuite.data.ads.usecases.GetAdBannerItemRequestForDTicketUseCase
import de.renmeno.mobile.travelsuite.data.ads.usecases.HideAdBannerUseCase
import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleDetail
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDestinationType
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.PoiNotFoundException
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.NotApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.explore.model.RequestState
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.model.RequestWrapper
import de.renmeno.mobile.travelsuite.data.explore.usecase.RemovePoiFromSuggestionsUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetAdacPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetAdsRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetCountryInfoWidgetRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetExploreOfflineContentRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetFallbackPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetNearestAdacOfficeUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetOfferPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetPersonalPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetPopularDestinationsRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetSpecialRegionPoiRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetSurveyRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetUserProfileRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetWeatherWidgetRequestUseCase
import de.renmeno.mobile.travelsuite.data.filters.FilterSettingRepository
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.CategoryFilterSubject
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodeAddressUseCase
import de.renmeno.mobile.travelsuite.data.geocoding.toGeoCodingType
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.noticeArticle.NoticeArticleManager
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineState
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository
import de.renmeno.mobile.travelsuite.data.survey.SurveyManager
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyDetail
import de.renmeno.mobile.travelsuite.data.survey.model.SurveyVisibilityState
import de.renmeno.mobile.travelsuite.ui.explore.elements.ExploreOfflineModeItem
import de.renmeno.mobile.travelsuite.ui.explore.survey.SurveyBannerItem
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineContentsItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiItemSize
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PopularDestinationPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.CountryInfoVHDataWrapper
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.HorizontalShowMoreButton
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.LocationUnavailableItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.PoisHorizontalContainer
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.ProfilingHintItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.SmallWeatherSummeryWidgetWrapper
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.error.toInternalException

import app.diff.ItemDiffCallback

import app.resources6.DimenIds

import io.reactivex.rxjava3.kotlin.combineLatest
import app.system.isLocationEnabled
import logging.logError

import de.renmeno.mobile.weathercomponent.business.extension.isOutdated

import app.maps.LatLon

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.math.min

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await

import app.listing.DividerSize
import app.listing.ExploreListItem
import app.listing.ListSectionDividerItem

import location.LocationPriority
import location.LocationStateManager
import location.LocationReason
import location.PermissionState

import app.security.hasPermission

import app.resources3.DimenIds as DimenIds3
import app.resources3.StringIds

import state.DisplayItemsState

import ui.text.LiteralStringHolder
import resolver.resolve

import weather.forecast2.ForecastItem

/**
 * Screen state holder that also implements Bindable, whose bind calls in this class attach Rx
 * subscriptions with onNext/onSuccess/onError callbacks; the constructor supplies one use case per
 * content section plus the repositories and managers that drive reloads.
 */
class ExploreNearbyViewModel(
    val app: Application,
    private val profileRepository: ProfilingRepository,
    private val getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase,
    private val locationManager: LocationStateManager,
    private val surveyManager: SurveyManager,
    private val noticeArticleManager: NoticeArticleManager,
    private val removePoiFromSuggestionsUseCase: RemovePoiFromSuggestionsUseCase,
    private val geocodeAddressUseCase: GeocodeAddressUseCase,
    private val filterSettingRepository: FilterSettingRepository,
    private val syncedSearchRepository: SyncedSearchRepository,
    private val getAdacPoisRequest: GetAdacPoisRequestUseCase,
    private val getPersonalPoisRequestUseCase: GetPersonalPoisRequestUseCase,
    private val getOfferPoisRequestUseCase: GetOfferPoisRequestUseCase,
    private val getSpecialRegionPoiRequestUseCase: GetSpecialRegionPoiRequestUseCase,
    private val getPopularDestinationsRequestUseCase: GetPopularDestinationsRequestUseCase,
    val getWeatherWidgetRequestUseCase: GetWeatherWidgetRequestUseCase,
    private val getCountryInfoWidgetRequestUseCase: GetCountryInfoWidgetRequestUseCase,
    private val getSurveyRequestUseCase: GetSurveyRequestUseCase,
    private val getAdsRequestUseCase: GetAdsRequestUseCase,
    private val getNearestAdacOfficeUseCase: GetNearestAdacOfficeUseCase,
    private val getUserProfileRequestUseCase: GetUserProfileRequestUseCase,
    private val getFallbackPoisRequestUseCase: GetFallbackPoisRequestUseCase,
    private val getAdArticleRequestForCountryUseCase: GetAdArticleRequestForCountryUseCase,
    private val getAdBannerItemRequestForDTicketUseCase: GetAdBannerItemRequestForDTicketUseCase,
    private val getExploreOfflineContentRequestUseCase: GetExploreOfflineContentRequestUseCase,
    private val hideAdBannerUseCase: HideAdBannerUseCase,
    private val offlineModeManager: OfflineModeManager,
) : AndroidViewModel(app), Bindable {


    // The two ways the screen can load; setupExploreSubscriptions picks one per emission and the
    // collector in its bind callback maps each one to createRequestsForOfflineMode or
    // createRequestsForOnlineMode.
    sealed interface ExploreMode {
        /**
         * Built only after the pipeline has dropped emissions with no synced search, so
         * poiSearchRequest is never null here.
         */
        data class Online(
            val poiSearchRequest: MapSearchRequest.SyncedSearchRequest,
            val filters: List<BaseFilter>
        ) : ExploreMode

        /**
         * Emitted only while the offline manager reports LaunchedOffline, in which case just the
         * offline contents request runs.
         */
        object Offline : ExploreMode
    }

    private var articleDetails:List<ArticleDetail>?=null

    // Cleared rather than disposed in clearDisposable, which onCleared calls;
    // CompositeDisposable.clear disposes the held subscriptions but keeps the container usable.
    override var disposables = CompositeDisposable()

    // Coroutine of the load that is running now; clearDataAndRequests cancels it, so a newer mode
    // emission stops collection of the older request flows.
    private var exploreContentsLoadingJob: Job? = null
    // Starts with a single ExploreListItem, which isLoading treats as the loading marker; every
    // new load resets the state to this same one-item list.
    private val _exploreItems = MutableStateFlow(DisplayItemsState<List<ItemDiffCallback>>(listOf(ExploreListItem())))
    val exploreItems: StateFlow<DisplayItemsState<List<ItemDiffCallback>>> =
        _exploreItems.asStateFlow()

    // Non-null means a pop-up survey was offered; nothing in this class sets it back to null, so
    // surveyPopUpAlreadyShown keeps later loads from offering another one during this view model's
    // life.
    private val _surveyPopUp: MutableStateFlow<SurveyDetail?> = MutableStateFlow(null)
    val surveyPopUp: StateFlow<SurveyDetail?> = _surveyPopUp.asStateFlow()

    // Mirror of the synced search repository, fed by the init subscription; lastSearchRequest
    // reads it when choosing headers, empty-state texts and location hints.
    private val _searchRequest: MutableStateFlow<MapSearchRequest.SyncedSearchRequest?> =
        MutableStateFlow(null)
    val searchRequest: StateFlow<MapSearchRequest.SyncedSearchRequest?> =
        _searchRequest.asStateFlow()

    // Filters that fit the current search; set to an empty list for offline mode and for loads
    // without a location, and trimmed by filterValidFilterTypes otherwise.
    private val _filterItems: MutableStateFlow<List<BaseFilter>> = MutableStateFlow(emptyList())
    val filterItems: StateFlow<List<BaseFilter>> = _filterItems.asStateFlow()

    // Each wrapper pairs a RequestType with a state and data; updateRequestByType replaces the
    // whole wrapper rather than changing it, and a null data field means not loaded, not
    // applicable or failed.
    var profileRequest: RequestWrapper<Profile?> = RequestWrapper(RequestType.PROFILE)
        private set
    // Weather result; together with popular destinations and recommended POIs it gates the first
    // rebuild of the online list in startLoadingRequests.
    private var weatherInfoWidgetRequest: RequestWrapper<ForecastItem?> =
        RequestWrapper(RequestType.WEATHER)
    // Recommended POI list; responses of type FALLBACK_POIS are written into this same field, and
    // createOnlineModeVHItems may replace it with a copy that lacks the special region item.
    var adacRecommendedPoisRequest: RequestWrapper<List<GenericLargePoiItem>?> =
        RequestWrapper(RequestType.ADAC_RECOMMENDATION_POIS)
        private set
    var personalRecommendedPoisRequest: RequestWrapper<List<GenericLargePoiItem>?> =
        RequestWrapper(RequestType.PERSONAL_RECOMMENDATION_POIS)
        private set
    var offersRequest: RequestWrapper<List<GenericLargePoiItem>?> =
        RequestWrapper(RequestType.OFFERS)
        private set
    var popularDestinationsRequest: RequestWrapper<List<PopularDestinationPoiItem>?> =
        RequestWrapper(RequestType.POPULAR_DESTINATIONS)
        private set
    // Survey state is not reset by clearDataAndRequests, and its previous data is handed to
    // getSurveyRequestUseCase on each new load.
    private var surveyRequest: RequestWrapper<SurveyDetail?> = RequestWrapper(RequestType.SURVEY)
    // Nearest-office POI shown under its own header near the end of the online list.
    private var adacOfficePoiRequest: RequestWrapper<GenericLargePoiItem?> =
        RequestWrapper(RequestType.ADAC_OFFICE)
    // Special region POI; when present it is rendered near the top and removed from the
    // recommended POI list.
    private var specialRegionPoiRequest: RequestWrapper<SpecialLargePoiItem?> =
        RequestWrapper(RequestType.SPECIAL_POI)

    private var countryInfoWidgetRequest: RequestWrapper<CountryInfoVHData?> =
        RequestWrapper(RequestType.COUNTRY_INFO)
    private var adsRequest: RequestWrapper<List<AdBannerItem>?> = RequestWrapper(RequestType.ADS)
    // Country ad article; its countryCode becomes the AdType.Country of the banner built from it.
    private var countryAdArticleRequest: RequestWrapper<CountryAdArticle?> = RequestWrapper(
        RequestType.COUNTRY_AD_ARTICLE
    )
    // A single ad banner item placed right after the weather widget in the online list and also
    // shown in the empty state.
    private var dTicketAdArticleRequest: RequestWrapper<AdBannerItem?> = RequestWrapper(
        RequestType.D_TICKET_AD_ARTICLE
    )

    // Offline contents item; the only data rendered in offline mode besides the section header.
    private var offlineContentsItemRequest: RequestWrapper<OfflineContentsItem?> = RequestWrapper(
        RequestType.OFFLINE_CONTENTS
    )

    // Saved scroll states of nested horizontal lists keyed by UUID; emptied on every reload so
    // fresh content does not reuse old positions.
    val recyclerViewsSavedState: MutableMap<UUID, Parcelable> = mutableMapOf()

    // Its default value makes the pipeline emit once as soon as it is subscribed; reload pushes
    // another true, and only the emission matters, since the value is discarded in the map step.
    private val reloadBehaviorProcessor: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)

    // Order matters: the pipeline is set up last, after the search mirror, so lastSearchRequest
    // already reflects the repository when the first list is rendered.
    init {

        // Counts this view model creation as one app launch for the survey logic.
        surveyManager.countAppLaunch()

        // A weighting change triggers a reload only when no load is running; a reload during a
        // load would cancel it and restart from the placeholder.
        profileRepository.getCategoryWeightingsIsChangedFlowable()
            .bind(onNext = { isChanged: Boolean ->
                if (!isLoading() && isChanged) reload()
            })

        // orNull unwraps the repository value, so an empty search is stored as null.
        syncedSearchRepository.syncSearchFlowable.bind(onNext = {
            _searchRequest.value = it.orNull()
        })

        setupExploreSubscriptions()
    }

    // Adds a section divider unless the list already ends with one; for example, weather then the
    // single ad banner would each add a divider, but only one is kept between them.
    private fun MutableList<ItemDiffCallback>.addDivider(
        marginTop: Int? = null,
        marginBottom: Int? = null,
        dividerHeight: DividerSize = DividerSize.Default
    ) {
        // This check keeps two dividers from stacking when neighbouring sections both ask for one.
        if (lastOrNull() !is ListSectionDividerItem)
            add(ListSectionDividerItem(marginTop, marginBottom, dividerHeight))
    }

    // Resets every content wrapper except the survey one, drops saved scroll states and cancels
    // the running load job, so the next mode starts from a known empty state.
    private fun clearDataAndRequests() {
        adacRecommendedPoisRequest.clear()
        personalRecommendedPoisRequest.clear()
        offersRequest.clear()
        adacOfficePoiRequest.clear()
        weatherInfoWidgetRequest.clear()
        articleDetails = null
        profileRequest.clear()
        specialRegionPoiRequest.clear()
        adsRequest.clear()
        countryInfoWidgetRequest.clear()
        popularDestinationsRequest.clear()
        offlineContentsItemRequest.clear()
        countryAdArticleRequest.clear()
        dTicketAdArticleRequest.clear()
        recyclerViewsSavedState.clear()
        // Cancelling here, before the caller launches the new job, ensures that late responses
        // from the old flows cannot overwrite the freshly cleared wrappers.
        exploreContentsLoadingJob?.cancel()
    }

    // Offline list: the section header always comes first, and the offline contents item follows
    // behind a large divider only when its request produced data.
    private fun createOfflineModeVHItems(): MutableList<ItemDiffCallback> {
        val items = mutableListOf<ItemDiffCallback>()

        // the header of the offline mode section
        items.add(ExploreOfflineModeItem)

        offlineContentsItemRequest.data?.let {
            items.addDivider(
                marginTop = DimenIds.margin_padding_size_medium,
                marginBottom = DimenIds.margin_padding_size_medium,
                DividerSize.Large
            )
            items.add(it)
        }

        return items
    }

    // Maps the permission state to the reason shown by LocationUnavailableItem; DENIED and
    // NOT_ASKED both map to PERMISSION, and a granted, enabled location gives null so no hint is
    // shown.
    private fun getLocationUnavailableReason(gpsState: PermissionState): LocationReason? {
        return when (gpsState) {
            PermissionState.PERMISSION_DENIED -> LocationReason.PERMISSION
            PermissionState.PERMISSION_GRANTED_LOCATION_DISABLED -> LocationReason.DISABLED
            PermissionState.NOT_ASKED -> LocationReason.PERMISSION
            else -> null
        }
    }

    @Suppress("LongMethod")
    fun createOnlineModeVHItems(): MutableList<ItemDiffCallback> {
        val items = mutableListOf<ItemDiffCallback>()

        // Only three states are produced here, so NOT_ASKED never reaches
        // getLocationUnavailableReason from this method.
        val gpsState: PermissionState =
            if (app.hasPermission(ACCESS_FINE_LOCATION) && app.isLocationEnabled()) {
                PermissionState.PERMISSION_GRANTED
            } else if (app.hasPermission(ACCESS_FINE_LOCATION) && !app.isLocationEnabled()) {
                PermissionState.PERMISSION_GRANTED_LOCATION_DISABLED
            } else {
                PermissionState.PERMISSION_DENIED
            }

        // Early return for empty state
        if (
            personalRecommendedPoisRequest.data?.isEmpty() == true &&
            adacRecommendedPoisRequest.data?.isEmpty() == true
        ) {
            // The empty state needs both POI lists loaded and empty; a null list does not count,
            // so, for example, a load without location, where personal POIs are not applicable and
            // stay null, never takes this branch.
            val emptyMessageStringId = StringIds.error_empty_explore_title
            // Without a search the text refers to the user's surroundings in general; with a
            // search it uses the location-specific description.
            val emptyDescriptionStringId = if (lastSearchRequest == null) {
                StringIds.error_empty_explore_description
            } else {
                StringIds.error_empty_explore_location_description
            }

            // The empty list still carries the location hint, weather and the single ad banner,
            // but none of the later sections.
            items.apply {
                add(
                    EmptyStateItem(
                        emptyStateId = "EMPTY_STATE_POIS",
                        iconRes = 0,
                        titleRes = emptyMessageStringId,
                        descriptionRes = emptyDescriptionStringId,
                        marginBottom = DimenIds3.explore_empty_state_bottom_margin,
                        marginLeft = DimenIds3.explore_empty_state_side_margin,
                        marginRight = DimenIds3.explore_empty_state_side_margin,
                        isActionContainerVisible = false
                    )
                )
                // The location hint only makes sense when the content depends on the device
                // location, that is, when no search is set.
                if (lastSearchRequest == null) {
                    getLocationUnavailableReason(gpsState)?.let {
                        add(
                            LocationUnavailableItem(
                                reason = it
                            )
                        )
                    }
                }
                // Dividers on both sides set the weather widget apart; addDivider drops the
                // trailing one if another divider follows.
                weatherInfoWidgetRequest.data?.let {
                    addDivider(marginTop = DimenIds.margin_padding_size_small)
                    add(SmallWeatherSummeryWidgetWrapper(it))
                    addDivider()
                }
                // Placed after the weather block with a large top margin so the banner ends the
                // empty-state list.
                dTicketAdArticleRequest.data?.let {
                    addDivider(marginTop = DimenIds.margin_padding_size_xxxlarge)
                    add(it)
                }
            }
            // Returns early, so the survey pop-up and card are not produced for an empty result.
            return items
        }

        // With an explicit current-location search the hint is shown above the content whenever
        // location is denied or disabled.
        if (lastSearchRequest == MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch) {
            getLocationUnavailableReason(gpsState)?.let {
                items.apply {
                    add(LocationUnavailableItem(reason = it))
                    add(EmptySpaceItem(DimenIds.margin_padding_size_small))
                }
            }
        }

        // Handle special region POI
        specialRegionPoiRequest.data?.let { specialItem ->
            items.addDivider(marginBottom = DimenIds.margin_padding_size_medium)
            items.add(EmptySpaceItem(DimenIds.margin_padding_size_small))
            items.add(specialItem)

            // Remove special item from ADAC recommendations
            adacRecommendedPoisRequest = adacRecommendedPoisRequest.copy(
                data = adacRecommendedPoisRequest.data?.toMutableSet()?.apply {
                    // toMutableSet also drops duplicate entries, and Kotlin's insertion-ordered
                    // set keeps the remaining order.
                    removeAll { it.poiData.id == specialItem.poiData.id }
                }?.toList()
            )
        }

        // A small divider separates the country ad from the special item only when that item
        // exists; otherwise just the spacer leads in.
        countryAdArticleRequest.data?.let {
            if (specialRegionPoiRequest.data != null) {
                items.addDivider(marginTop = DimenIds.margin_padding_size_tiny)
            }
            items.add(EmptySpaceItem(DimenIds.margin_padding_size_xxlarge))
            items.add(
                AdBannerItem.fromArticle(
                    it.article,
                    true,
                    AdType.Country(it.countryCode)
                )
            )
        }

        // Shown only for a non-empty list; the header is resolved from string ids, and every
        // destination becomes its own list row.
        popularDestinationsRequest.data?.takeIf { it.isNotEmpty() }?.let { popularDestinations ->
            items.addDivider(marginBottom = DimenIds.margin_padding_size_medium)
            items.add(
                MainListTitleHeaderItem(
                    title = resolve(StringIds.explore_section_popular_destination_title),
                    description = resolve(StringIds.explore_section_popular_destination_subtitle)
                )
            )
            items.addAll(popularDestinations)
        }

        // Skips the leading divider when weather is the first section, so the list does not start
        // with a divider.
        weatherInfoWidgetRequest.data?.let {
            if (items.isNotEmpty()) {
                items.addDivider(marginTop = DimenIds.margin_padding_size_small)
            }
            items.add(SmallWeatherSummeryWidgetWrapper(it))
            items.addDivider(marginBottom = DimenIds.margin_padding_size_medium)
        }

        // Large divider with asymmetric margins precedes the single ad banner item.
        dTicketAdArticleRequest.data?.let {
            items.addDivider(
                marginTop = DimenIds.margin_padding_size_medium,
                marginBottom = DimenIds.margin_padding_size_small,
                DividerSize.Large
            )
            items.add(it)
        }

        // Add ADAC recommendations if available

        adacRecommendedPoisRequest.data?.takeIf { it.isNotEmpty() }?.let {
            // Shows at most five POIs in the carousel; for example, with 8 loaded POIs, min(5, 8)
            // gives the first 5 and hasMore becomes true.
            val itemsSubList = adacRecommendedPoisRequest.data?.subList(0, min(5, it.size))
            items.add(EmptySpaceItem(DimenIds.margin_padding_size_small))

            // Without full location access and without a search the list comes from the fallback
            // request, so the fallback header is used; any other case gets the recommendation
            // header.
            if (gpsState != PermissionState.PERMISSION_GRANTED && lastSearchRequest == null) {
                items.add(
                    MainListTitleHeaderItem(
                        title = resolve(StringIds.explore_nearby_section_fallback),
                        description = resolve(StringIds.explore_nearby_section_fallback_desc),
                    )
                )
            } else {
                items.add(
                    MainListTitleHeaderItem(
                        title = resolve(StringIds.explore_nearby_section_adac_tips),
                        description = resolve(StringIds.explore_nearby_section_adac_tips_desc),
                    )
                )
            }

            items.add(EmptySpaceItem(DimenIds.margin_padding_size_small))

            // True only when more POIs were loaded than fit into the carousel, for example 6 > 5;
            // with 5 or fewer there is no show-more button.
            val hasMore = (adacRecommendedPoisRequest.data?.size ?: 0) > (itemsSubList?.size ?: 0)

            val hasPermission = gpsState == PermissionState.PERMISSION_GRANTED
            // The type tells the container and its show-more button which list it belongs to;
            // missing permission means the data came from the fallback request.
            val recommendationType = if (hasPermission) {
                RecommendationType.ADAC_RECOMMENDATION
            } else {
                RecommendationType.FALLBACK
            }

            // A single POI is switched to the normal size; this changes the shared item object
            // itself, so the change persists across rebuilds.
            if (itemsSubList?.size == 1)
                itemsSubList.first().poiItemSize = PoiItemSize.Normal


            // itemsSubList cannot be null here because the list was checked to be non-empty above.
            items.add(
                PoisHorizontalContainer(
                    pois = itemsSubList!!,
                    recommendationType = recommendationType,
                    moreRecommendationsToLoad = hasMore,
                )
            )
            if (hasMore) {
                items.add(HorizontalShowMoreButton(recommendationType = recommendationType))
                items.add(EmptySpaceItem(DimenIds.margin_padding_size_small))
            }
        }


        // A pop-up survey is published through surveyPopUp only once; a card survey becomes a list
        // row after a large spacer, and any other visibility state adds nothing.
        surveyRequest.data?.let {
            when (it.visibilityState) {
                SurveyVisibilityState.PopUp -> {
                    if (!surveyPopUpAlreadyShown) _surveyPopUp.value = it
                }
                SurveyVisibilityState.Card -> {
                    items.add(EmptySpaceItem(DimenIds.margin_padding_size_xlarge))
                    items.add(
                        SurveyBannerItem(
                            data = it
                        )
                    )
                }
                else -> {}
            }
        }

        // Same five-item carousel pattern as the recommendations, for offers, always with the
        // OFFER type.
        offersRequest.data?.takeIf { it.isNotEmpty() }?.let {
            val itemsSubList = offersRequest.data?.subList(0, min(5, it.size))
            items.apply {
                add(EmptySpaceItem(DimenIds.margin_padding_size_small))
                items.add(
                    MainListTitleHeaderItem(
                        title = resolve(StringIds.explore_nearby_section_offers_title),
                        description = resolve(StringIds.explore_nearby_section_offers_desc),
                    )
                )
                items.add(EmptySpaceItem(DimenIds.margin_padding_size_small))
                // hasMore compares the full list size with the five shown, so a list of exactly 5
                // offers shows no button.
                val hasMore = (offersRequest.data?.size ?: 0) > (itemsSubList?.size ?: 0)
                val offerRecommendationType = RecommendationType.OFFER
                items.add(
                    PoisHorizontalContainer(
                        pois = itemsSubList!!,
                        recommendationType = offerRecommendationType,
                        moreRecommendationsToLoad = hasMore,
                    )
                )
                if (hasMore) {
                    items.add(HorizontalShowMoreButton(recommendationType = offerRecommendationType))
                    items.add(EmptySpaceItem(DimenIds.margin_padding_size_small))
                }
            }
        }

        // Personal recommendations get a subtitle that depends on how the search was made, then
        // the same capped carousel as the other POI sections.
        personalRecommendedPoisRequest.data?.takeIf { it.isNotEmpty() }?.let {
            val searchRequest = lastSearchRequest
            val subtitle = when {
                // No search or a current-location search both describe the device location.
                searchRequest == null || searchRequest is MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch -> app.getString(
                    StringIds.explore_nearby_section_for_current_location_desc
                )

                // An area (bounding box) query names the searched region using resolvedQuery.
                searchRequest is MapSearchRequest.SyncedSearchRequest.QuerySearch
                        && searchRequest.usesBBox -> {
                    app.getString(
                        StringIds.explore_nearby_section_for_search_region_desc,
                        lastSearchRequest?.resolvedQuery // non null because of the check above
                    )
                }

                // A search for a single POI or address uses a generic text, since those are points
                // rather than areas.
                searchRequest is MapSearchRequest.SyncedSearchRequest.QuerySearch
                        && searchRequest.geocodingType in setOf(FeatureType.POI, FeatureType.ADDRESS) -> {
                    app.getString(
                        StringIds.explore_nearby_section_for_search_poi_desc
                    )
                }

                else -> {
                    // Any other query, such as a city, names the searched place using
                    // resolvedQuery.
                    app.getString(
                        StringIds.explore_nearby_section_for_search_location_desc,
                        lastSearchRequest?.resolvedQuery // non null because of the check above
                    )
                }
            }
            val itemsSubList = personalRecommendedPoisRequest.data?.subList(0, min(5, it.size))
            items.apply {
                add(EmptySpaceItem(DimenIds.margin_padding_size_small))
                items.add(
                    MainListTitleHeaderItem(
                        title = resolve(StringIds.explore_nearby_section_for_you),
                        description = LiteralStringHolder(subtitle),
                    )
                )
                items.add(EmptySpaceItem(DimenIds.margin_padding_size_small))
                // Same hasMore rule as above; unlike the other carousels, no spacer follows the
                // button here.
                val hasMore = (personalRecommendedPoisRequest.data?.size ?: 0) > (itemsSubList?.size
                    ?: 0)
                val personalRecommendationType = RecommendationType.PERSONAL_RECOMMENDATION
                items.add(
                    PoisHorizontalContainer(
                        pois = itemsSubList!!,
                        recommendationType = personalRecommendationType,
                        moreRecommendationsToLoad = hasMore,
                    )
                )
                if (hasMore) {
                    items.add(HorizontalShowMoreButton(recommendationType = personalRecommendationType))
                }
            }
        }

        // Shown when the profile has no weightings, which also covers a profile request that is
        // not applicable or failed, since its data is then null.
        if (profileRequest.data?.weightings.isNullOrEmpty()) {
            items.addDivider(
                marginTop = DimenIds.margin_padding_size_medium,
                marginBottom = DimenIds.margin_padding_size_small
            )
            items.add(ProfilingHintItem())
        }
        // The office section gets a divider with large margins on both sides and its own title
        // header.
        adacOfficePoiRequest.data?.let {
            items.addDivider(
                DimenIds.margin_padding_size_large,
                DimenIds.margin_padding_size_large,
            )
            items.add(
                MainListTitleHeaderItem(
                    title = resolve(StringIds.explore_nearby_personal_guide),
                )
            )
            items.add(it)
        }
        // A larger top margin is used unless the profiling hint directly precedes this section;
        // addDivider is evaluated after that check, so the check still sees the hint.
        countryInfoWidgetRequest.data?.let {
            items.addDivider(
                marginTop = if (items.lastOrNull() is ProfilingHintItem) {
                    DimenIds.margin_padding_size_large
                } else {
                    DimenIds.margin_padding_size_xxlarge
                },
                marginBottom = DimenIds.margin_padding_size_medium
            )
            items.add(CountryInfoVHDataWrapper(it))
        }

        // Every ad banner is added as its own row, followed by a closing spacer.
        adsRequest.data?.takeIf { it.isNotEmpty() }?.let {
            items.addDivider(
                marginTop = DimenIds.margin_padding_size_medium,
                marginBottom = DimenIds.margin_padding_size_small
            )

            items.addAll(it)
            items.add(EmptySpaceItem(DimenIds.margin_padding_size_medium))
        }

        return items
    }

    // Offline mode clears the filters and runs only the offline contents request; every other type
    // becomes NotApplicable in startLoadingRequests.
    suspend fun createRequestsForOfflineMode() {
        _filterItems.value = listOf()
        val startExploreContentsLoadingList = mutableListOf<ExploreRequest<*>>(
            getExploreOfflineContentRequestUseCase.invoke(),
        )

        startLoadingRequests(startExploreContentsLoadingList)
    }

    // A search area is built from the search request and the last device location; when that
    // yields none, the load falls back to content that needs no location.
    suspend fun createRequestsForOnlineMode(exploreMode: ExploreMode.Online) {
        val searchFilters = exploreMode.filters
        val searchRequest: MapSearchRequest.SyncedSearchRequest = exploreMode.poiSearchRequest

        val searchArea = SearchArea.fromPoiSearchRequest(searchRequest, getLastLocationUpdate())
        if (searchArea != null) {
            requestContentsForLocation(searchArea, searchRequest, searchFilters)
        } else {
            requestContentWithoutLocation()
        }
    }

    // Keeps only filters that fit the searched place: for a country or region only category
    // filters remain, so a distance filter of 10 with a country search is dropped; any other case,
    // including no search item, keeps distance and category filters.
    private fun filterValidFilterTypes(
        searchFilters: List<BaseFilter>,
        currentSearchData: SearchedLocationInfo?
    ): List<BaseFilter> {

        // Regions and countries do not support Distance filters
        val currentSearchDestinationType: List<FilterSettingType> =
            if (currentSearchData?.featureType?.toGeoCodingType() in listOf("country", "region")) {
                listOf(FilterSettingType.CATEGORY)
            } else {
                listOf(FilterSettingType.DISTANCE, FilterSettingType.CATEGORY)
            }

        return searchFilters.filter { it.filterType in currentSearchDestinationType }
    }


    // Uses an already available location first; otherwise it waits for a precise fix. Cancellation
    // is rethrown so the load job can still be cancelled, while any other failure yields null and
    // leads to the no-location branch.
    private suspend fun getLastLocationUpdate(): LatLon? {
        locationManager.getReadyLocation()?.let { return it }

        return  try {
            locationManager.requestLocation(LocationPriority.Precise).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    // Derived from the pop-up flow, so it turns true the first time a survey pop-up is published.
    private val surveyPopUpAlreadyShown: Boolean
        get() = _surveyPopUp.value != null

    // True while the list still holds the ExploreListItem placeholder; an error state has no data
    // and therefore counts as not loading.
    private fun isLoading(): Boolean =
        _exploreItems.value.data?.filterIsInstance<ExploreListItem>()?.isNotEmpty() == true

    // Geocodes the deeplink query and starts a query search from the first result, then saves the
    // filters; without a query only the filters are saved, and the pipeline reloads from that
    // filter change.
    private fun searchDeeplinkQueryAndFilters(
        query: String?,
        filters: List<BaseFilter>?
    ) {
        if (query != null) {
            geocodeAddressUseCase(
                query
            ).bind(onSuccess = { geocodingResult ->
                val searchItem = geocodingResult.getFirstResultAsSearchItem(app)
                if (searchItem != null) {
                    // The search update and the filter save are two pipeline inputs, and the 300
                    // ms debounce in setupExploreSubscriptions merges them into one load.
                    searchWithNewRequest(
                        MapSearchRequest.SyncedSearchRequest.QuerySearch(
                            searchItem = searchItem,
                            searchQuery = query
                        )
                    )
                    filterSettingRepository.saveFilters(filters ?: listOf())
                } else {
                    // No usable geocoding result replaces the list with a not-found error state
                    // instead of changing the search.
                    val cause = PoiNotFoundException().toInternalException()
                    _exploreItems.value = DisplayItemsState(cause)
                }

            }, onError = {
                _exploreItems.value = DisplayItemsState(it.toInternalException())
            })
        } else {
            filterSettingRepository.saveFilters(filters ?: listOf())
        }
    }

    // Without a location only the profile, fallback POIs, the single ad banner (with no country or
    // search input) and the survey are requested, and filters are cleared because they cannot be
    // applied.
    private suspend fun requestContentWithoutLocation() {
        _filterItems.value = listOf()

        val fallbackPoisRequest = getFallbackPoisRequestUseCase()
        val userProfileRequest = getUserProfileRequestUseCase.invoke()
        val surveyExploreRequest = getSurveyRequestUseCase(surveyRequest.data)

        val requestList = listOf(
            userProfileRequest,
            fallbackPoisRequest,
            getAdBannerItemRequestForDTicketUseCase(null, null),
            surveyExploreRequest
        )

        startLoadingRequests(requestList)
    }

    // Requests every online section for a resolved search area; the filters computed first are
    // passed to the POI requests, so they use the trimmed set rather than the raw filters.
    private suspend fun requestContentsForLocation(
        searchArea: SearchArea,
        poiSearchRequest: MapSearchRequest.SyncedSearchRequest,
        searchFilters: List<BaseFilter>
    ) {
        // Only a query search has a searched place; a current-location search gives null here.
        val currentSearchResultItem: SearchedLocationInfo? =
            (poiSearchRequest as? MapSearchRequest.SyncedSearchRequest.QuerySearch)?.searchItem

        // Must run before the POI requests are built, because they read _filterItems.value.
        _filterItems.value = filterValidFilterTypes(
            searchFilters = searchFilters,
            currentSearchData = currentSearchResultItem
        )

        val weatherWidgetRequest = getWeatherWidgetRequestUseCase(
            searchArea,
            currentSearchResultItem
        )
        val surveyExploreRequest = getSurveyRequestUseCase(surveyRequest.data)
        val adsExploreRequest = getAdsRequestUseCase(poiSearchRequest = poiSearchRequest)
        val adacPoisRequest = getAdacPoisRequest(
            searchArea,
            currentSearchResultItem,
            _filterItems.value
        )
        val personalPoisRequest = getPersonalPoisRequestUseCase(
            searchArea,
            currentSearchResultItem,
            _filterItems.value
        )
        val offerPoisRequest = getOfferPoisRequestUseCase(
            searchArea,
            _filterItems.value
        )
        val nearestAdacOfficeRequest = getNearestAdacOfficeUseCase(poiSearchRequest, searchArea)
        val specialRegionRequest = getSpecialRegionPoiRequestUseCase(
            searchArea = searchArea,
            currentSearchData = currentSearchResultItem,
            poiSearchRequest = poiSearchRequest
        )
        // Popular destinations are built from the special region request object, and the two ad
        // requests below from the country info request, so those requests must be created first.
        val popularDestinationsExploreRequest = getPopularDestinationsRequestUseCase(
            specialRegionRequest = specialRegionRequest,
            currentSearchData = currentSearchResultItem,
        )
        val countryInfoRequest = getCountryInfoWidgetRequestUseCase(searchArea.searchLocation.toLatLng())
        val userProfileRequest = getUserProfileRequestUseCase.invoke()
        val countryAdRequest = getAdArticleRequestForCountryUseCase(
            countryWidgetRequest = countryInfoRequest,
            poiSearchRequest = poiSearchRequest
        )
        val dTicketAdRequest = getAdBannerItemRequestForDTicketUseCase(
            countryWidgetRequest = countryInfoRequest,
            poiSearchRequest = poiSearchRequest
        )

        // Order here does not decide rendering order, because the flows are merged and responses
        // arrive as they finish; the layout order comes from createOnlineModeVHItems.
        val requestList = listOf(
            weatherWidgetRequest,
            specialRegionRequest,
            popularDestinationsExploreRequest,
            adacPoisRequest,
            countryAdRequest,
            dTicketAdRequest,
            countryInfoRequest,
            offerPoisRequest,
            personalPoisRequest,
            nearestAdacOfficeRequest,
            surveyExploreRequest,
            adsExploreRequest,
            userProfileRequest,
        )

        startLoadingRequests(requestList)
    }

    // Builds the mode pipeline: search and filter changes are combined, repeated pairs and empty
    // searches dropped, bursts collapsed by a 300 ms debounce, and the result mapped to Online.
    // That stream is switched in and out by the reload trigger and the offline state.
    private fun setupExploreSubscriptions() {
        // combineLatest emits on a change of either input, so a filter change alone also starts a
        // new online load.
        val onlineModeOnlineFlowable = syncedSearchRepository.syncSearchFlowable.combineLatest(
            filterSettingRepository.getExploreFilters()
        )
            .distinctUntilChanged()
            .filter { (syncSearch, _) -> syncSearch.orNull() != null }
            .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
            .map { (syncSearch, filters) -> ExploreMode.Online(syncSearch.orNull()!!, filters) }

        // A launch in offline mode only loads the offline contents
        val requestProcessor = reloadBehaviorProcessor
            .combineLatest(offlineModeManager.offlineModeFlowable)
            .map { (_, offlineState) -> offlineState }
            .switchMap<ExploreMode> { offlineState ->
                if (offlineState == OfflineState.LaunchedOffline) {
                    // switchMap drops the online stream while launched offline, and each reload or
                    // offline-state emission subscribes to the online stream again, so its
                    // distinctUntilChanged and debounce start afresh.
                    Flowable.just(ExploreMode.Offline)
                } else {
                    onlineModeOnlineFlowable
                }
            }

        // Each mode emission resets all request state, shows the loading placeholder and starts a
        // new load job; the order is needed because clearDataAndRequests cancels the previous job
        // before the new one is stored.
        requestProcessor.bind(onNext = { exploreMode ->
            clearDataAndRequests()
            _exploreItems.value = DisplayItemsState(listOf(ExploreListItem()))
            exploreContentsLoadingJob = viewModelScope.launch {
                when (exploreMode) {
                    is ExploreMode.Offline -> {
                        createRequestsForOfflineMode()
                    }
                    is ExploreMode.Online -> {
                        createRequestsForOnlineMode(exploreMode)
                    }
                }
            }
        })
    }

    @Suppress("NestedBlockDepth")
    private suspend fun startLoadingRequests(exploreRequests: List<ExploreRequest<*>>) {
        // Must run before the loop below: FALLBACK_POIS and the recommendation type share one
        // field, so for an online load the missing FALLBACK_POIS first marks that field
        // NotApplicable and the present request then overwrites it with Loading.
        setMissingRequestsAsNotApplicable(exploreRequests)
        val flowList: MutableList<Flow<ApplicableRequest.Response<*>>> = mutableListOf()
        exploreRequests.forEach {
            when (it) {
                is NotApplicableRequest -> {
                    updateRequestByType(it.requestType, RequestState.NotApplicable)
                }
                is ApplicableRequest -> {
                    updateRequestByType(it.requestType, RequestState.Loading)
                    flowList.add(it.requestFlow)
                }
            }
        }

        flowList.merge()
            .catch { throwable ->
                logError(throwable)
                _exploreItems.value = DisplayItemsState(throwable.toInternalException())
            }.collectLatest {
                updateRequestByType(
                    requestType = it.requestType,
                    requestState = it.responseStatus.toRequestState(),
                    data = it.data
                )
                // Offline is checked from the manager at response time; online rendering waits
                // until isHandled is true for weather, popular destinations and recommended POIs,
                // and after that each further response rebuilds the whole list.
                if (offlineModeManager.offlineState == OfflineState.LaunchedOffline) {
                    _exploreItems.value = DisplayItemsState(createOfflineModeVHItems())
                } else if (
                    weatherInfoWidgetRequest.isHandled() &&
                    popularDestinationsRequest.isHandled() &&
                    adacRecommendedPoisRequest.isHandled()
                ) {
                    _exploreItems.value = DisplayItemsState(createOnlineModeVHItems())
                }
            }
    }


    @Suppress("NestedBlockDepth")
    fun updateRequestByType(
        requestType: RequestType,
        requestState: RequestState,
        data: Any? = null,
    ) {
        when (requestType) {
            RequestType.ADAC_RECOMMENDATION_POIS -> {
                adacRecommendedPoisRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? List<GenericLargePoiItem>?
                )
            }

            // Fallback results share the recommended POI field but keep FALLBACK_POIS as their
            // request type.
            RequestType.FALLBACK_POIS -> {
                adacRecommendedPoisRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? List<GenericLargePoiItem>?
                )
            }

            RequestType.PERSONAL_RECOMMENDATION_POIS -> {
                personalRecommendedPoisRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? List<GenericLargePoiItem>?
                )
            }

            RequestType.OFFERS -> {
                offersRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? List<GenericLargePoiItem>?
                )
            }

            RequestType.WEATHER -> {
                weatherInfoWidgetRequest =
                    RequestWrapper(
                        requestType = requestType,
                        requestState = requestState,
                        data = data as? ForecastItem?
                    )
            }

            RequestType.ADAC_OFFICE -> {
                adacOfficePoiRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? GenericLargePoiItem?
                )
            }

            RequestType.SPECIAL_POI -> {
                specialRegionPoiRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? SpecialLargePoiItem?
                )
            }

            RequestType.ADS -> {
                adsRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? List<AdBannerItem>?
                )
            }

            // The profile data feeds only the profiling hint check in createOnlineModeVHItems and
            // the public profileRequest.
            RequestType.PROFILE -> {
                profileRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? Profile
                )
            }

            RequestType.COUNTRY_INFO -> {
                countryInfoWidgetRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? CountryInfoVHData?
                )
            }

            RequestType.POPULAR_DESTINATIONS -> {
                popularDestinationsRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? List<PopularDestinationPoiItem>
                )
            }

            RequestType.SURVEY -> {
                surveyRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? SurveyDetail
                )
            }

            RequestType.COUNTRY_AD_ARTICLE -> {
                countryAdArticleRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? CountryAdArticle
                )
            }

            RequestType.D_TICKET_AD_ARTICLE -> {
                dTicketAdArticleRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? AdBannerItem
                )
            }

            RequestType.OFFLINE_CONTENTS -> {
                offlineContentsItemRequest = RequestWrapper(
                    requestType = requestType,
                    requestState = requestState,
                    data = data as? OfflineContentsItem
                )
            }

            RequestType.ARTICLE -> {}
        }
    }

    // On each start, refreshes only an outdated weather widget, and only when the list is not
    // loading and weather data exists; forecasts of null count as not outdated, so nothing
    // happens.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun updateWeather() {
        if (isLoading()) return
        val widgetData = weatherInfoWidgetRequest.data ?: return

        if (widgetData.forecasts?.isOutdated() != true) return
        // Weather is refetched for the current device location, while the searched place, if any,
        // is passed as search data; each response rebuilds the online list directly, without the
        // three-request gate.
        locationManager.requestLocation(LocationPriority.Precise)
            .bind(onSuccess = { userLocation ->
                val currentSearchResultItem =
                    (lastSearchRequest as? MapSearchRequest.SyncedSearchRequest.QuerySearch)?.searchItem

                viewModelScope.launch {
                    val request = getWeatherWidgetRequestUseCase(
                        searchArea = SearchArea.fromUserLocation(userLocation),
                        currentSearchData = currentSearchResultItem
                    )
                    if (request is ApplicableRequest) {
                        request.requestFlow
                            .catch { throwable -> logError(throwable) }
                            .collectLatest {
                                updateRequestByType(
                                    requestType = it.requestType,
                                    requestState = it.responseStatus.toRequestState(),
                                    data = it.data
                                )
                                _exploreItems.value = DisplayItemsState(createOnlineModeVHItems())
                            }
                    }
                }

            }, onError = { error ->
                logError(error)
            })
    }

    // Only clearing is needed to stop all bound subscriptions, since they share this one
    // container.
    override fun clearDisposable() {
        disposables.clear()
    }

    // If the repository then emits an empty search, the mirror becomes null, but the pipeline
    // drops empty searches, so that emission starts no new load.
    fun clearSearch() {
        syncedSearchRepository.clear()
    }

    // Counts the full loaded lists, not the five shown per carousel; a missing list counts as 0,
    // for example 8 recommended plus null personal gives 8.
    fun getTotalPoiCount(): Int =
        (adacRecommendedPoisRequest.data?.size ?: 0) + (personalRecommendedPoisRequest.data?.size ?: 0)

    val lastSearchRequest: MapSearchRequest.SyncedSearchRequest?
        get() = _searchRequest.value

    // Only explore deeplinks are handled: a category string becomes a category filter, and a
    // radius becomes a distance filter only within 3..100 inclusive, so 150 is dropped.
    fun handleDeeplink(deeplinkData: DeeplinkData, appOpenInBackground: Boolean) {
        if (deeplinkData is DeeplinkData.ExploreDeepLinkData) {
            val query = deeplinkData.query
            val filters: MutableList<BaseFilter> = mutableListOf()
            deeplinkData.categoryString?.let {
                filters.add(CategoryFilterItem(CategoryFilterSubject.fromString(it)))
            }
            deeplinkData.radius?.toInt()?.let {
                if (it in 3..100) filters.add(DistanceFilterItem(it))
            }
            searchDeeplinkQueryAndFilters(query, filters)
        }
    }

    // Banners without an ad type are ignored; hiding goes through the use case and does not itself
    // remove the banner from the current list.
    fun hideAdBanner(adBannerItem: AdBannerItem) {
        adBannerItem.adType?.let {
            viewModelScope.launch {
                hideAdBannerUseCase(it)
            }
        }
    }

    // Disables the survey card and removes card banners from the shown list at once; in an error
    // state the list has no data and the state is left as it is.
    fun hideSurveyCard() {
        surveyManager.disableSurveyCard()
        _exploreItems.value = _exploreItems.value.data?.toMutableList()?.apply {
            removeAll { it is SurveyBannerItem }
        }?.toList()?.let {
            DisplayItemsState(it)
        } ?: _exploreItems.value

    }

    // Only disables the pop-up for the future; the value already in surveyPopUp is not changed
    // here.
    fun hideSurveyPopup() {
        surveyManager.disableSurveyPopup()
    }

    // Clearing the disposables here ends all Rx subscriptions, including the mode pipeline, when
    // the view model is cleared.
    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }


    // Triggers the pipeline through the processor; BehaviorProcessor.offer returns false when a
    // subscriber has not requested items, in which case nothing is emitted.
    fun reload(): Boolean {
        return reloadBehaviorProcessor.offer(true)
    }

    // Only tells the use case to remove the POI; the visible list changes only if that leads to a
    // new load.
    fun removePoiFromSuggestions(poiItem: BasePoiItem) {
        removePoiFromSuggestionsUseCase(
            id = poiItem.id,
            poiType = poiItem.poiType
        )
    }

    // A later save for the same id replaces the earlier state.
    fun saveRecyclerState(id: UUID, recyclerSavedState: Parcelable) {
        recyclerViewsSavedState[id] = recyclerSavedState
    }

    // Every RequestType not in the list is set to NotApplicable; for example, offline mode passes
    // only OFFLINE_CONTENTS, so all other wrappers become NotApplicable.
    private fun setMissingRequestsAsNotApplicable(exploreRequests: List<ExploreRequest<*>>) {
        val requestTypesPresent = exploreRequests.map { it.requestType }
        RequestType.values().forEach { requestType ->
            if (!requestTypesPresent.contains(requestType)) {
                updateRequestByType(requestType, RequestState.NotApplicable)
            }
        }
    }

    // Cities start a search at once from the item data; regions first load the POI detail and
    // start the search with it prefetched; other destination types do nothing.
    fun searchPopularDestination(popularDestinationPoiItem: PopularDestinationPoiItem) {
        when (popularDestinationPoiItem.imxDestinationType) {
            ImxDestinationType.City, ImxDestinationType.Region -> {
                if (popularDestinationPoiItem.imxDestinationType == ImxDestinationType.City) {
                    searchWithNewRequest(
                        MapSearchRequest.SyncedSearchRequest.QuerySearch(
                            SearchedLocationInfo.fromGenericPoiItemData(
                                app,
                                popularDestinationPoiItem.poiData,
                                popularDestinationPoiItem
                            ),
                            popularDestinationPoiItem.poiData.name
                        )
                    )
                } else {
                    // The search starts only when the detail arrives through onNext; no error
                    // callback is given to bind here.
                    getDefaultPoiDetailByIdUseCase(
                        popularDestinationPoiItem.poiData.id,
                        false
                    )
                        .bind(
                            onNext = { poiDetailItem ->
                                val searchedLocationInfoItem =
                                    SearchedLocationInfo.fromGenericPoiDetailItem(
                                        context = app,
                                        poiDetailItem = poiDetailItem,
                                        popularDestinationPoiItem = popularDestinationPoiItem,
                                        locationText = popularDestinationPoiItem.poiData.locationText,
                                    )
                                searchWithNewRequest(
                                    MapSearchRequest.SyncedSearchRequest.QuerySearch(
                                        searchItem = searchedLocationInfoItem,
                                        searchQuery = popularDestinationPoiItem.poiData.name,
                                        preFetchedPoiDetail = poiDetailItem
                                    )
                                )
                            }
                        )
                }
            }

            else -> {}
        }
    }

    // Only updates the repository; the new load follows through the pipeline after its debounce.
    fun searchWithNewRequest(poiSearchRequest: MapSearchRequest.SyncedSearchRequest) {
        syncedSearchRepository.update(poiSearchRequest)
    }

    // The filter change reaches the load pipeline through getExploreFilters, not through this call
    // directly.
    fun updateFilter(filterItem: BaseFilter) {
        filterSettingRepository.updateFilter(filterItem).bind()
    }

    companion object

}
