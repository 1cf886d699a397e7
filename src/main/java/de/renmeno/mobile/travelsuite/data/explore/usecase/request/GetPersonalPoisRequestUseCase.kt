/*
 * Wraps the recommended-POI use case as an explore request tagged PERSONAL_RECOMMENDATION_POIS. It
 * fixes the recommendation type to PERSONAL_RECOMMENDATION and forwards the search area, search
 * data and filters.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.GetExploreRecommendedPoisUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo

class GetPersonalPoisRequestUseCase(
    private val getExploreRecommendedPoisUseCase: GetExploreRecommendedPoisUseCase
) {
    /**
     * The return type is inferred from RequestConverter.convertFlowableToFlowRequest. Unlike the
     * offers request, no distance lookup or item conversion is added here, so the request carries
     * whatever the recommended-POI stream emits.
     */
    operator fun invoke(
        searchArea: SearchArea,
        currentSearchData: SearchedLocationInfo?,
        filters: List<BaseFilter>
    ) = RequestConverter.convertFlowableToFlowRequest(RequestType.PERSONAL_RECOMMENDATION_POIS) {
        // currentSearchData may be null and is passed on as it is. Filters go through
        // unchanged.
        getExploreRecommendedPoisUseCase(
            recommendationType = RecommendationType.PERSONAL_RECOMMENDATION,
            searchArea = searchArea,
            currentSearchData = currentSearchData,
            filters = filters,
        )
    }
}
