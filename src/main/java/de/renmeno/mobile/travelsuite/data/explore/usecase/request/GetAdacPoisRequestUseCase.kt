/*
 * Builds the explore request for recommended points of interest of the ADAC recommendation type.
 * It tags the request with its request type and hands the converter a block that queries the
 * recommended-POI use case with the caller's area, search data and filters.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.GetExploreRecommendedPoisUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo

class GetAdacPoisRequestUseCase(
    private val getExploreRecommendedPoisUseCase: GetExploreRecommendedPoisUseCase
) {
    operator fun invoke(
        searchArea: SearchArea,
        currentSearchData: SearchedLocationInfo?,
        filters: List<BaseFilter>
    ): ExploreRequest<List<GenericLargePoiItem>> {
        val requestType = RequestType.ADAC_RECOMMENDATION_POIS
        return RequestConverter.convertFlowableToFlowRequest(requestType) {
            // This call runs only when the converter invokes the block. Null search data is passed
            // through unchanged.
            getExploreRecommendedPoisUseCase(
                RecommendationType.ADAC_RECOMMENDATION,
                searchArea,
                currentSearchData,
                filters
            )
        }
    }
}
