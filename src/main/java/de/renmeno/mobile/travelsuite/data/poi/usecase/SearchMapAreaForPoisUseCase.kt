/*
 * Builds the list of small POI items shown for a map area and category. invoke first picks a
 * remote Single by category: activities, tours and camping go to their own use cases, and every
 * other category goes straight to the default POI repository. The result is mapped to POI item
 * data and cut down to numberOfElements with POIs that have images first. It is then turned into a
 * stream of small items enriched from favorites, trips and the local POI store, and finally given
 * distances relative to the search area.
 */
package de.renmeno.mobile.travelsuite.data.poi.usecase

import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForSmallPoiItemsUseCase
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.filters.model.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.convertToSmallItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoi
import de.renmeno.mobile.travelsuite.data.poi.retrieveRandomPoisWithImagesFirst
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class SearchMapAreaForPoisUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val fetchDistanceForSmallPoiItemsUseCase: FetchDistanceForSmallPoiItemsUseCase,
    private val searchMapAreaForActivitiesUseCase: SearchMapAreaForActivitiesUseCase,
    private val searchMapAreaForToursUseCase: SearchMapAreaForToursUseCase,
    private val searchMapAreaForCampingPoisUseCase: SearchMapAreaForCampingPoisUseCase
) {
    operator fun invoke(
        searchArea: SearchArea,
        numberOfElements: Int,
        mapCategory: MapCategory,
        filters: List<BaseFilter>?
    ): Flowable<List<GenericSmallPoiItem>> {
        // A null filter list becomes an empty one, so later filter lookups need no null checks,
        // and the same params object goes to every category branch.
        val poiSearchParams = PoiSearchParams.MapSearchParams(mapCategory, filters ?: listOf())

        // The type uses out-variance because the branches return lists of different subtypes, such
        // as camping or default POIs, which are then handled as ImxBasePoi.
        val smallItemsSingle: Single<out List<ImxBasePoi>> = when (mapCategory) {
            MapCategory.ACTIVITIES -> searchMapAreaForActivitiesUseCase.invoke(searchArea, poiSearchParams)
            MapCategory.TOURS -> searchMapAreaForToursUseCase.invoke(searchArea, poiSearchParams)
            MapCategory.CAMPING -> searchMapAreaForCampingPoisUseCase.invoke(searchArea, poiSearchParams)
            else -> {
                //all branches are typed as a list of ImxBasePoi so they can be mapped the same way afterwards
                when (searchArea) {
                    is SearchArea.BBoxSearch -> remoteDefaultPoiRepository.searchBoundingBoxForPois(searchArea.bbox, searchArea.countryName, mapCategory)
                    is SearchArea.LocationSearch -> remoteDefaultPoiRepository.searchLocationForPois(searchArea.searchLocation.toLatLng(), searchArea.perimeter, mapCategory)
                }
            }
        }

        return smallItemsSingle
            .toFlowable()
            .switchMap {
                val poiItems = it
                    .map { poi -> poi.toPoiItemData(searchArea) }
                    .retrieveRandomPoisWithImagesFirst(numberOfElements, mapCategory.supportsProfileWeighting)

                // checked options of the first tour type filter, if any
                val selectedTourType = poiSearchParams.filters
                    .filterIsInstance<TourTypeFilterItem>()
                    .firstOrNull()
                    ?.checkedOptions

                // If the filters hold no TourTypeFilterItem, filteredTourTypes is null. Otherwise
                // only the checked options of the first such filter are used.
                poiItems.convertToSmallItemFlowable(
                    favoritesRepository, tripsRepository, localPoiRepository,
                    selectedProductLines = mapCategory,
                    filteredTourTypes = selectedTourType
                )
            }
            .flatMap { poiItems ->
                fetchDistanceForSmallPoiItemsUseCase.invoke(poiItems, searchArea)
            }
    }
}
