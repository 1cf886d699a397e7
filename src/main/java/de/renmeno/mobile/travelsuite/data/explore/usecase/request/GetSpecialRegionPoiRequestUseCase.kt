/*
 * Builds the explore request for the large special POI card of the currently searched location. It
 * combines a POI detail stream with an optional route-distance stream. It merges the two into a
 * SpecialLargePoiItem. A NotApplicableRequest is returned when there is no searched location or
 * when that location has no generic POI item.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationUseCase
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.NotApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import com.google.common.base.Optional
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.core.Flowable

class GetSpecialRegionPoiRequestUseCase(
    private val fetchDistanceForLocationUseCase: FetchDistanceForLocationUseCase,
    private val getDefaultPoiDetailByIdUseCase: GetDefaultPoiDetailByIdUseCase
) {
    operator fun invoke(
        searchArea: SearchArea,
        currentSearchData: SearchedLocationInfo?,
        poiSearchRequest: MapSearchRequest.SyncedSearchRequest?
    ): ExploreRequest<SpecialLargePoiItem> {
        // Only a QuerySearch carries a prefetched detail. Every other request type, and a null
        // request, passes null to the detail lookup.
        val preFetchedPoi =
            if (poiSearchRequest is MapSearchRequest.SyncedSearchRequest.QuerySearch) poiSearchRequest.preFetchedPoiDetail else null

        // When currentSearchData is null, this block is skipped and the method falls through to
        // the NotApplicableRequest at the end.
        currentSearchData?.run {
            val genericItem = currentSearchData.toGenericPoiItemData()

            if (genericItem != null) {
                val poiDetailFlow = getDefaultPoiDetailByIdUseCase(genericItem.id, true, preFetchedPoi)
                // Stays null when the search area has no user location. Otherwise it copies the
                // search location and distance name, with the user location as the origin.
                val customLocation =
                    searchArea.userLocation?.let { SearchArea.LocationSearch.CustomLocationSearch(searchArea.searchLocation, searchArea.locationNameForDistance, userLocation = it) }

                // Countries and searches without a user location get no route distance
                val routeInfoFlow =
                    if (currentSearchData.featureType != FeatureType.COUNTRY && customLocation != null) {
                        fetchDistanceForLocationUseCase(genericItem, customLocation)
                            .map { Optional.of(it.distanceInfo) }
                            .toFlowable()
                    } else {
                        // The absent placeholder still emits once. Without an emission here,
                        // combineLatest would never produce an item.
                        Flowable.just(Optional.absent())
                    }

                // Emits once both sources have emitted, and again on each later emission. An
                // absent distance is unwrapped to null before merging into the detail.
                val flowableRequest = Flowables.combineLatest(poiDetailFlow, routeInfoFlow).map {
                    it.first
                        .mergeDataFromRouteApi(it.second.orNull() as DistanceInfo?, customLocation)
                        .toSpecialLargePoiItem(currentSearchData, customLocation)
                }

                // The flowable is handed over through a lambda, so the converter decides when it
                // is obtained.
                return RequestConverter.convertFlowableToFlowRequest(RequestType.SPECIAL_POI) {
                    flowableRequest
                }
            }
        }

        // Reached when currentSearchData is null or toGenericPoiItemData() returned null.
        return NotApplicableRequest(RequestType.SPECIAL_POI)
    }
}
