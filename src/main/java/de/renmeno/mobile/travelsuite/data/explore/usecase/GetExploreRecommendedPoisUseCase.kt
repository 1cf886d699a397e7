/*
 * Produces the explore screen's recommended points of interest as a stream of large list items. It
 * asks for up to 100 profile-weighted POIs for the current month, fetches their distances for the
 * search area, and then converts them into large items using the favorites, trips and local POI
 * repositories. Both later steps run inside switchMap, so each new emission from the profile-based
 * stream drops the distance lookup and conversion still running for the previous one.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase

import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase
import de.renmeno.mobile.travelsuite.data.explore.model.RecommendationType
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.convertToLargeItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import io.reactivex.rxjava3.core.Flowable

class GetExploreRecommendedPoisUseCase(
    private val getPoisBaseOnProfileUseCase: GetPoisBaseOnProfileUseCase,
    private val fetchDistanceForLocationsUseCase: FetchDistanceForLocationsUseCase,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository,
) {

    operator fun invoke(
        recommendationType: RecommendationType,
        searchArea: SearchArea,
        currentSearchData: SearchedLocationInfo?,
        filters: List<BaseFilter>?,
    ): Flowable<List<GenericLargePoiItem>> {
        // The country name stays null unless the search is a bounding box one, so other search
        // areas never send it.
        var flag: String? = null
        var list: List<BaseFilter>? = filters
        if (searchArea is SearchArea.BBoxSearch) {
            // A searched location of feature type COUNTRY passes its name on, while any other
            // type, or no search data at all, leaves null.
            flag = currentSearchData?.takeIf { it.featureType == FeatureType.COUNTRY }?.name
            // Bounding box searches only use the category filters
            list = filters?.filter { it.filterType == FilterSettingType.CATEGORY }
        }

        // This is read from today's date, so a call made in March sends setOf(Month.MARCH).
        val currentMonth = LocalDate.now().monthValue
        return getPoisBaseOnProfileUseCase.invoke(
            recommendationType,
            searchArea,
            countryName = flag,
            numberOfElements = 100,
            filters = list,
            months = setOf(Month.of(currentMonth))
        ).switchMap { profileBasedPoi ->
            fetchDistanceForLocationsUseCase.invoke(
                profileBasedPoi.pois,
                searchArea,
            ).toFlowable()
                .switchMap {
                    // The weightings and top-categories flag come from the same profile result
                    // whose POIs were measured.
                    it.convertToLargeItemFlowable(
                        favoritesRepository,
                        tripsRepository,
                        localPoiRepository,
                        profileBasedPoi.userProfileWeightings,
                        true,
                        profileBasedPoi.showTopCommonCategories,
                    )
                }
        }
    }

}
