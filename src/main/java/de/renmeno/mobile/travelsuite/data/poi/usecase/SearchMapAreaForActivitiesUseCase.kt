/*
 * Fetches activity points of interest and offers for one search area by sending two remote
 * requests and merging their results into one list. invoke picks the request pair by the kind of
 * search area, runs both requests through Single.zip and combines them with one shared lambda that
 * puts default POIs first and offers after them.
 */
package de.renmeno.mobile.travelsuite.data.poi.usecase

import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.RemoteOfferRepository
import de.renmeno.mobile.travelsuite.data.poi.model.ImxBasePoi
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchParams
import io.reactivex.rxjava3.core.Single

//usecase to fetch activity pois and offers within a certain search area
class SearchMapAreaForActivitiesUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val remoteOfferRepository: RemoteOfferRepository,
) {
    operator fun invoke(searchArea: SearchArea, mapSearchParams: PoiSearchParams.MapSearchParams): Single<List<ImxBasePoi>> {

        // Builds a new mutable list, so neither source list is changed; for 3 default POIs and 2
        // offers the result holds 5 items, the 3 defaults first.
        val joinListZipper = { imxDefaultPois: List<ImxBasePoi>, imxOfferPois: List<ImxBasePoi> ->
            val resultPois = imxDefaultPois.toMutableList<ImxBasePoi>()
            resultPois.addAll(imxOfferPois)
            resultPois
        }
        return when (searchArea) {
            is SearchArea.BBoxSearch -> {
                // zip emits only after both requests succeed, and if either one fails the combined
                // Single fails with that error.
                Single.zip(
                    remoteDefaultPoiRepository.searchBoundingBoxForPois(searchArea.bbox, searchArea.countryName, MapCategory.ACTIVITIES),
                    remoteOfferRepository.getOffersByBoundingBox(searchArea.bbox),
                    joinListZipper
                )
            }
            is SearchArea.LocationSearch -> {
                // Here offers are looked up by the center point plus the map search params, while
                // default POIs use the center point and the perimeter.
                Single.zip(
                    remoteDefaultPoiRepository.searchLocationForPois(searchArea.searchLocation.toLatLng(), searchArea.perimeter, MapCategory.ACTIVITIES),
                    remoteOfferRepository.searchBoundingBoxForPois(searchArea.searchLocation.toLatLng(), mapSearchParams),
                    joinListZipper
                )
            }
        }
    }
}
