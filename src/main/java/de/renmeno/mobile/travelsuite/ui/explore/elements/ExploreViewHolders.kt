/*
 * Builds the explore list's view holders, binding each layout to a shared holder class and turning
 * its click, retry, load-more and state-save callbacks into ExploreViewHolderEvent values sent to
 * one events lambda. poisHorizontalContainerVH gives every container the caller-owned
 * RecycledViewPool and UUID-keyed map of saved list states, so those are shared across containers.
 * The title header, the country info holder (created by its repository with an empty callback) and
 * the profiling hint emit no events. The large POI factories differ in flags: special items
 * convert their data with toLargePoiItem and set isSpecialPoiType and descriptionExpanded to true.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.explore.survey.SurveyBannerVH
import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineContentsVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSpecialLargeListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PopularDestinationPoiItemVH
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.AdBannerVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.HorizontalShowMoreButtonVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.LocationUnavailableVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.PoisHorizontalContainerVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.ProfilingHintVH
import app.diff.UnwrappingViewHolder
import app.diff.WrappedDataViewHolder
import java.util.UUID
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import countryinfo2.CountryInfoRepository
import extensions.unwrapContext
import weather.forecast2.ForecastViewHolder
import location.LocationPermissionHelper
import app.ui.binding.ActionButtonBinding
import app.ui.binding.ActionButtonsBinding
import app.ui.binding.ActionCardBinding
import app.ui.binding.AdBannerBinding
import app.ui.binding.ButtonContainerBinding
import app.ui.binding.ElementLocationUnavailableBinding
import app.ui.binding.DetailHeaderBinding
import app.ui.binding.DoubleRecyclerBinding
import app.ui.binding.ElementPopularDestinationItemBinding
import app.ui.binding.MainListTitleHeaderBinding
import app.ui.binding.PoiLargeListItemBinding
import app.ui.binding.TwoButtonsBinding
import app.ui.binding2.WeatherWidgetSmallBinding
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import extensions.startActivity

/**
 * Ad banner
 *
 * @param binding binding
 * @param events events
 * @return [AdBannerVH]
 */
fun adBannerVH(binding: AdBannerBinding, events: (ExploreViewHolderEvent) -> Unit) =
    AdBannerVH(
        binding = binding,
        onClick = { events(ExploreViewHolderEvent.OnAdBannerClicked(it)) },
        onRemoveClick = { events(ExploreViewHolderEvent.OnAdBannerRemoveClicked(it)) }
    )

/**
 * Main list title header
 *
 * @param binding binding
 * @return [MainListTitleHeaderVH]
 */
fun mainListTitleHeaderVH(binding: MainListTitleHeaderBinding): MainListTitleHeaderVH =
    MainListTitleHeaderVH(binding)

/**
 * Country info vh
 *
 * @param view view group
 * @param countryInfoVHRepository country info repository
 * @return [UnwrappingViewHolder]
 */
fun countryInfoVH(
    view: ViewGroup,
    countryInfoVHRepository: CountryInfoRepository
): UnwrappingViewHolder =
    UnwrappingViewHolder(
        countryInfoVHRepository.createViewHolder(view) { },
        view
    )

/**
 * Explore offline mode vh
 *
 * @param binding binding
 * @param events events
 * @return [ExploreOfflineModeVH]
 */
fun exploreOfflineModeVH(
    binding: ButtonContainerBinding,
    events: (ExploreViewHolderEvent) -> Unit
) = ExploreOfflineModeVH(
    binding = binding,
    onRetry = {
        events(
            ExploreViewHolderEvent.OnReloadEvent(isForce = true)
        )
    }
)

/**
 * Pop popular destination vh
 *
 * @param binding binding
 * @param events events
 * @return [PopularDestinationPoiItemVH]
 */
fun popPopularDestinationVH(
    binding: ElementPopularDestinationItemBinding,
    events: (ExploreViewHolderEvent) -> Unit
) = PopularDestinationPoiItemVH(
    binding = binding,
    destinationItemClicked = {
        events(ExploreViewHolderEvent.OnPopularDestinationItemClicked(it))
    }
)

/**
 * Location unavailable vh
 *
 * @param binding binding
 * @param locationPermissionManager locationPermissionManager
 * @param events events
 * @return [LocationUnavailableVH]
 */
fun locationUnavailableVH(
    binding: ElementLocationUnavailableBinding,
    locationPermissionManager: LocationPermissionHelper,
    events: (ExploreViewHolderEvent) -> Unit
) =
    LocationUnavailableVH(
        binding = binding,
        onClick = {
            locationPermissionManager.ensureLocationAccess(
                onGranted = {
                    events(
                        ExploreViewHolderEvent.OnGrantedLocationPermission(it)
                    )
                },
                callback = { locationPermissionReason ->
                    if (it != locationPermissionReason) {
                        // Inside callback, it still refers to the value the LocationUnavailableVH
                        // passed to onClick, because the callback lambda names its own parameter
                        // locationPermissionReason; onGranted's it, by contrast, is that lambda's
                        // own argument. The comparison therefore checks whether the helper's
                        // reported reason differs from the holder's value. If the holder passed
                        // reason A and the helper reports B, a forced reload (isForce = true) is
                        // sent so the list can be rebuilt. If the helper reports A again, nothing
                        // is sent and the item stays as it is. A granted permission is reported
                        // separately through OnGrantedLocationPermission.
                        events(
                            ExploreViewHolderEvent.OnReloadEvent(isForce = true)
                        )
                    }
                }
            )
        }
    )

/**
 * Pois horizontal container vh
 *
 * @param binding binding
 * @param listStates list states
 * @param sharedViewPool sharedViewPool
 * @param events events
 * @return [PoisHorizontalContainerVH]
 */
fun poisHorizontalContainerVH(
    binding: DoubleRecyclerBinding,
    listStates: MutableMap<UUID, Parcelable?>,
    sharedViewPool: RecycledViewPool,
    events: (ExploreViewHolderEvent) -> Unit
) = PoisHorizontalContainerVH(
    binding = binding,
    sharedViewPool = sharedViewPool,
    listStates = listStates,
    onNotRecommendClick = {
        events(ExploreViewHolderEvent.OnPoiLargeItemNotRecommendClicked(it))
    },
    onClick = { item, _, mediaItem, galleryItemVH, outers, recommendationType, _ ->
        events(
            ExploreViewHolderEvent.OnPoiLargeItemClicked(
                data = item,
                galleryItem = mediaItem,
                galleryView = galleryItemVH,
                isSpecialPoiType = false,
                descriptionExpanded = false,
                transitions = outers.mapNotNull { (view, name) -> view?.let { it to name } },
                recommendationType = recommendationType
            )
        )
    },
    onLoadMore = { recommendationType ->
        recommendationType?.let { events(ExploreViewHolderEvent.OnLoadMore(it)) }
    },
    onRecyclerStateSaved = { uuid, state ->
        events(
            ExploreViewHolderEvent.OnRecyclerStateSaved(
                uuid,
                state
            )
        )
    }
)

/**
 * Poi large list item vh
 *
 * @param binding binding
 * @param events events
 * @return [PoiLargeListItemVH]
 */
fun poiLargeListItemVH(
    binding: PoiLargeListItemBinding,
    events: (ExploreViewHolderEvent) -> Unit
) = PoiLargeListItemVH(
    binding = binding,
    eventTrackingData = EventTrackingData.Explore,
    onNotRecommendClick = {
        events(ExploreViewHolderEvent.OnPoiLargeItemNotRecommendClicked(it))
    },
    onClick = { item, _, mediaItem, galleryItemVH, outers ->
        events(
            ExploreViewHolderEvent.OnPoiLargeItemClicked(
                data = item,
                galleryItem = mediaItem,
                galleryView = galleryItemVH,
                isSpecialPoiType = false,
                descriptionExpanded = false,
                transitions = outers
            )
        )
    }
)

/**
 * Poi special large list item vh
 *
 * @param binding binding
 * @param events events
 * @param addTripLauncher addTripLauncher
 * @return [PoiSpecialLargeListItemVH]
 */
fun poiSpecialLargeListItemVH(
    binding: DetailHeaderBinding,
    events: (ExploreViewHolderEvent) -> Unit,
    addTripLauncher: ActivityResultLauncher<Intent>
) = PoiSpecialLargeListItemVH(
    binding = binding,
    onClick = { item, _, mediaItem, galleryItemVH, outers ->
        events(
            ExploreViewHolderEvent.OnPoiLargeItemClicked(
                data = item.toLargePoiItem(),
                galleryItem = mediaItem,
                galleryView = galleryItemVH,
                descriptionExpanded = true,
                isSpecialPoiType = true,
                transitions = outers
            )
        )
    },
    addTripLauncher = addTripLauncher
)

/**
 * Small weather summary widget vh
 *
 * @param binding binding
 * @param timeProvider timeProvider
 * @param events events
 * @return [WrappedDataViewHolder]
 */
fun smallWeatherSummeryWidgetVH(
    binding: WeatherWidgetSmallBinding,
    timeProvider: TimeProvider,
    events: (ExploreViewHolderEvent) -> Unit
): WrappedDataViewHolder {
    // The forecast holder's card click supplies three values, but only the coordinates are
    // forwarded in OnShowWeatherDetailClicked. The other two are discarded with underscores, so a
    // handler that needs them would require changes to this lambda as well as to the event. The
    // timeProvider is passed straight through to the forecast holder and is not used by this
    // factory itself.
    val holder = ForecastViewHolder(
        binding = binding,
        timeProvider = timeProvider,
        onCardClick = { coordinates, _, _ ->
            events(ExploreViewHolderEvent.OnShowWeatherDetailClicked(coordinates))
        }
    )

    // The forecast holder is not returned directly. It becomes the child of a
    // WrappedDataViewHolder, so callers see the declared return type WrappedDataViewHolder, unlike
    // most factories here, whose return type is the concrete holder. The wrapper and the child
    // receive the same binding instance.
    return WrappedDataViewHolder(
        child = holder,
        binding = binding
    )
}

/**
 * Profiling hint vh
 *
 * @param binding binding
 * @return [ProfilingHintVH]
 */
fun profilingHintVH(binding: ActionButtonBinding) =
    ProfilingHintVH(binding = binding) {
        // This click is handled locally instead of through events. The context comes from the
        // binding's root view and is passed through unwrapContext, and ProfilingOverviewActivity
        // is started from the result, so the explore screen receives no event for this tap. The
        // context is read when the hint is tapped, not when the holder is built.
        binding.root.context.unwrapContext().startActivity<ProfilingOverviewActivity>()
    }

/**
 * Survey banner vh
 *
 * @param binding binding
 * @param events events
 * @return [SurveyBannerVH]
 */
fun surveyBannerVH(
    binding: ActionCardBinding,
    events: (ExploreViewHolderEvent) -> Unit
) = SurveyBannerVH(
    binding = binding,
    onBannerClicked = {
        events(ExploreViewHolderEvent.OnConfirmSurveyClicked(it))
    },
    onRemoveBannerClicked = {
        events(ExploreViewHolderEvent.OnCancelSurveyClicked)
    }
)

/**
 * Horizontal show more button vh
 *
 * @param binding binding
 * @param events events
 * @return [HorizontalShowMoreButtonVH]
 */
fun horizontalShowMoreButtonVH(
    binding: TwoButtonsBinding,
    events: (ExploreViewHolderEvent) -> Unit
) = HorizontalShowMoreButtonVH(
    binding = binding,
    onClick = {
        events(ExploreViewHolderEvent.OnHorizontalShowMoreButtonClicked(it))
    }
)

/**
 * Offline contents vh
 *
 * @param binding binding
 * @param events events
 * @return [OfflineContentsVH]
 */
fun offlineContentsVH(binding: ActionButtonsBinding, events: (ExploreViewHolderEvent) -> Unit) =
    OfflineContentsVH(
        binding = binding,
        onTicketsClick = { events(ExploreViewHolderEvent.OnOfflineTicketsClicked) },
        onTripsClick = { events(ExploreViewHolderEvent.OnTabSwitch(MainActivityPage.Travel)) }
    )
