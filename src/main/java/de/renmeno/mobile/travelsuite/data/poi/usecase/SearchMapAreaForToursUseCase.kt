/*
 * Fetches tours for a search area from the default POI repository. Box searches use the bounding
 * box and country name, location searches use the center point and perimeter, and both pass the
 * map search params along.
 */
package de.renmeno.mobile.travelsuite.data.poi.usecase

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.ImxDefaultPoi
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams
import io.reactivex.rxjava3.core.Single

//usecase to fetch tours within a certain search area
class SearchMapAreaForToursUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository
) {
    operator fun invoke(searchArea: SearchArea, mapSearchParams: PoiSearchParams.MapSearchParams): Single<List<ImxDefaultPoi>> {

        // Each branch returns the repository's Single directly, with no mapping or merging, so
        // errors and results pass through unchanged.
        return when (searchArea) {
            is SearchArea.BBoxSearch -> {
                remoteDefaultPoiRepository.searchBoundingBoxForTours(searchArea.bbox, searchArea.countryName, mapSearchParams)
            }

            is SearchArea.LocationSearch -> {
                remoteDefaultPoiRepository.searchLocationForTours(searchArea.searchLocation.toLatLng(), searchArea.perimeter, mapSearchParams)
            }
        }
    }
}
