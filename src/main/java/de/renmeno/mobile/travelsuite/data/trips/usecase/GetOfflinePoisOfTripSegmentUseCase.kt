/*
 * Loads the POIs stored offline for a trip segment, filtered by map category and user filters, as
 * small items with distances. The use case merges the segment's recommended and bookmarked ids,
 * loads their details locally, and keeps only items that match the category and pass
 * doesPoiMatchFilter. It then converts them to small items with the selected tour types, and
 * finally adds distances from a search area built from the segment and the current location.
 * doesPoiMatchFilter decides each POI's filter match based on its item type.
 */
package de.renmeno.mobile.travelsuite.data.trips.usecase

import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForSmallPoiItemsUseCase
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.filters.model.TourTypeFilterItem
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.convertToSmallItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDataSource
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import io.reactivex.rxjava3.core.Flowable
import location.LocationStateManager
import de.renmeno.mobile.travelsuite.data.camping.model.CampingPoiItem
import de.renmeno.mobile.travelsuite.data.filters.model.CampingPoiTypeFilter
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem

class GetOfflinePoisOfTripSegmentUseCase(
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val offlineTripDataSource: OfflineTripDataSource,
    private val localPoiRepository: LocalPoiRepository,
    private val fetchDistanceForSmallPoiItemsUseCase: FetchDistanceForSmallPoiItemsUseCase,
    private val locationManager: LocationStateManager
) {
    operator fun invoke(
        tripSegment: TripSegment,
        mapCategory: MapCategory,
        filters: List<BaseFilter>?
    ): Flowable<List<GenericSmallPoiItem>> {
        return offlineTripDataSource.getOfflineTripSegment(tripSegment.id)
            .toFlowable()
            .flatMap {
                val bookmarkPois = it.bookmarkPois
                // Collecting into a set drops ids that are both recommended and bookmarked, e.g.
                // recommended [1, 2] plus bookmarks [2, 3] gives {1, 2, 3}, so no POI is loaded or
                // listed twice.
                val allIds = it.adacRecommendedPois.toMutableSet()
                allIds.addAll(bookmarkPois)
                // A POI is kept only if it passes both the category check and the filter list; a
                // null filter list lets every category match through.
                localPoiRepository.getPoiDetailByIds(allIds.toList()).map { pois ->
                    pois.map { poi -> poi.toPoiItemData() }.filter { poiItem ->
                        mapCategory.doesPoiCategoryMatch(poiItem) && filters.doesPoiMatchFilter(poiItem, mapCategory)
                    }
                }.toFlowable()
            }
            .flatMap {

                // Only the first TourTypeFilterItem counts; the value is null when filters is null
                // or holds no such item.
                val selectedTourTypeFilterValues =
                    filters?.filterIsInstance<TourTypeFilterItem>()?.firstOrNull()?.checkedOptions

                it.convertToSmallItemFlowable(
                    favoritesRepository,
                    tripsRepository,
                    localPoiRepository,
                    selectedProductLines = mapCategory,
                    filteredTourTypes = selectedTourTypeFilterValues
                )
            }
            .flatMap {
                // The location is read on each emission, so every list uses the position current
                // at that moment.
                val searchArea = SearchArea.fromTripSegmentSearch(tripSegment, locationManager.getReadyLocation())
                fetchDistanceForSmallPoiItemsUseCase(it, searchArea)
            }
    }
}

/**
 * iterates this list for specified BaseFilters
 * and filters [poi] accordingly
 *
 * returns false if filter does not match poi
 */
fun <T : BaseFilter> List<T>?.doesPoiMatchFilter(
    poi: BasePoiItem,
    currentCategory: MapCategory,
): Boolean {
    // A null filter list means no filtering, so every POI matches.
    if (this == null) return true

    // Only the first filter of each type is consulted; any later ones of the same type are
    // ignored.
    val tourTypeFilter = filterIsInstance<TourTypeFilterItem>().firstOrNull()
    val campingPoiFilter = filterIsInstance<CampingPoiTypeFilter>().firstOrNull()

    // The elvis binds tighter than ||, so a DefaultPoiItem always passes outside TOURS; in TOURS
    // it takes the tour filter's verdict, or true if no tour filter exists.
    return when (poi) {
        is DefaultPoiItem -> {
            (currentCategory != MapCategory.TOURS || tourTypeFilter?.doesPoiTourFilterCategoryMatch(poi)
                ?: return true)
        }

        is CampingPoiItem -> {
            // Same rule for camping: outside CAMPING it passes, in CAMPING the camping type filter
            // decides, and a missing filter returns true. Any other item type always matches.
            currentCategory != MapCategory.CAMPING || campingPoiFilter?.doesCampingTypeMatch(poi)
                ?: return true
        }

        else -> true
    }
}
