package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDestinationType
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.NotApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PopularDestinationPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SpecialLargePoiItem
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import io.reactivex.rxjava3.core.Single

/**
 * Use case for retrieving popular destinations based on a region ID.
 */
class GetPopularDestinationsRequestUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository
) {

    /**
     * Invokes the use case for retrieving popular destinations.
     *
     * @param specialRegionRequest The ExploreRequest for SpecialLargePoiItem.
     * @param currentSearchData The current search data.
     * @param maxDestinationsPerType The maximum number of destinations to retrieve per type.
     * @return The ExploreRequest for a list of PopularDestinationPoiItem.
     */
    operator fun invoke(
        specialRegionRequest: ExploreRequest<SpecialLargePoiItem>,
        currentSearchData: SearchedLocationInfo?,
        maxDestinationsPerType: Int = 4
    ): ExploreRequest<List<PopularDestinationPoiItem>> {

        // A null search also ends here, because the safe call yields null, which is not COUNTRY.
        // Past this check, currentSearchData is a non-null country search with a country code.
        if (currentSearchData?.featureType != FeatureType.COUNTRY || currentSearchData.countryCode == null) {
            return NotApplicableRequest(RequestType.POPULAR_DESTINATIONS)
        }

        // Popular destinations depend on the special region's id, so they apply only when that
        // request applies.
        return when (specialRegionRequest) {
            is NotApplicableRequest -> {
                NotApplicableRequest(RequestType.POPULAR_DESTINATIONS)
            }

            is ApplicableRequest -> {
                // flatMapLatest drops the destination load of an older special-region response
                // when a newer one arrives, so only the latest region's destinations are emitted.
                val flow = specialRegionRequest.requestFlow.flatMapLatest { response ->
                    val regionId = response.data?.poiData?.regionId

                    // The special region item must carry a region id; its popular destinations are loaded
                    getPopularDestinationsRequestFlow(
                        regionId!!,
                        maxDestinationsPerType,
                        currentSearchData
                    )
                }
                ApplicableRequest(
                    requestType = RequestType.POPULAR_DESTINATIONS,
                    requestFlow = flow
                )
            }
        }
    }

    /**
     * Retrieves popular destinations based on a region ID and destination type.
     *
     * @param regionId The ID of the region.
     * @param imxDestinationType The type of destination to retrieve (e.g., city, region).
     * @return A Single containing a list of DefaultPoiItem objects.
     */
    private fun getPopularDestinations(
        regionId: Int,
        imxDestinationType: ImxDestinationType
    ): Single<List<DefaultPoiItem>> {
        // Every converted POI is cast to DefaultPoiItem, and any other result type throws
        // ClassCastException.
        return remoteDefaultPoiRepository.getPopularDestinations(regionId, imxDestinationType)
            .map { pois ->
                pois.map { poi -> poi.toPoiItemData() as DefaultPoiItem }
            }
    }

    /**
     * Retrieves a flow of a list of popular destinations, combining both city and region destinations.
     */
    private fun getPopularDestinationsRequestFlow(
        regionId: Int,
        maxDestinationsPerType: Int,
        currentSearchData: SearchedLocationInfo
    ): Flow<ApplicableRequest.Response<List<PopularDestinationPoiItem>>> {
        // Each type is capped separately. With the default of 4, the result holds up to 4 cities
        // plus 4 regions, so at most 8 items.
        val popularCities =
            getPopularDestinations(regionId, ImxDestinationType.City).map { list ->
                list.take(maxDestinationsPerType).map { item ->
                    PopularDestinationPoiItem(
                        item,
                        ImxDestinationType.City,
                        currentSearchData.countryCode,
                        currentSearchData.countryName
                    )
                }
            }

        val popularRegions =
            getPopularDestinations(regionId, ImxDestinationType.Region).map { list ->
                list.take(maxDestinationsPerType).map { item ->
                    PopularDestinationPoiItem(
                        item,
                        ImxDestinationType.Region,
                        currentSearchData.countryCode,
                        currentSearchData.countryName
                    )
                }
            }

        // Only the flow is kept. invoke wraps it in its own ApplicableRequest.
        return RequestConverter.convertSingleToFlowRequest(
            requestType = RequestType.POPULAR_DESTINATIONS
        ) {
            // zipWith combines only once both the city and the region lists have arrived.
            popularCities.zipWith(popularRegions) {
                    cities, regions ->
                val popularDestinations = mutableListOf<PopularDestinationPoiItem>()
                popularDestinations.addAll(cities)
                popularDestinations.addAll(regions)
                // shuffled() returns a new list in random order, so cities and regions are
                // interleaved and the order changes on each load.
                popularDestinations.shuffled()
            }
        }.requestFlow
    }
}
