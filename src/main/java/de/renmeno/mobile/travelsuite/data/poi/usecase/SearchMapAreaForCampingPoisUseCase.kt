/*
 * Fetches camping POIs for a search area from the camping repository. It picks a bounding-box
 * query or a center-and-perimeter query by the kind of search area and passes the search params
 * through unchanged.
 */
package de.renmeno.mobile.travelsuite.data.poi.usecase

import de.renmeno.mobile.travelsuite.data.camping.model.ImxCampingPoi
import de.renmeno.mobile.travelsuite.data.camping.repository.CampingPoiRepository
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams
import io.reactivex.rxjava3.core.Single

//usecase to fetch camping pois within a certain search area
class SearchMapAreaForCampingPoisUseCase(
    private val campingPoiRepository: CampingPoiRepository,
) {
    operator fun invoke(searchArea: SearchArea, poiSearchParams: PoiSearchParams): Single<List<ImxCampingPoi>> {
        // The when is an expression with no else, so it must cover every SearchArea case, and
        // adding a new case needs a branch here.
        return when (searchArea) {
            is SearchArea.BBoxSearch -> {
                campingPoiRepository.searchBoundingBoxForPois(searchArea.bbox, searchArea.countryName, poiSearchParams)
            }
            is SearchArea.LocationSearch -> {
                campingPoiRepository.searchLocationForPois(searchArea.searchLocation.toLatLng(), searchArea.perimeter, poiSearchParams)
            }
        }
    }
}
