/*
 * Builds the explore request for the ADAC office nearest to the user, or a NotApplicableRequest
 * when the search does not fit. Offices come from the remote repository for the user's coordinates
 * and get distances from FetchDistanceForLocationsUseCase. They are then reduced to the closest
 * one and converted to a large item using favorites, trips and local POI state. The item is
 * wrapped in a Guava Optional for RequestConverter's optional-request conversion.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase
import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.NotApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.convertToLargeItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem
import com.google.common.base.Optional

class GetNearestAdacOfficeUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val fetchDistanceForLocationsUseCase: FetchDistanceForLocationsUseCase
) {

    operator fun invoke(
        currentSearchData: MapSearchRequest.SyncedSearchRequest,
        searchArea: SearchArea
    ): ExploreRequest<GenericLargePoiItem> {
        // Query searches and any area other than the user's own location skip the lookup. The !is
        // check also smart-casts searchArea to UserLocationSearch in the else branch, which
        // userLocation and getNearestAdacOfficePoi need. For example, a non-query search with any
        // other SearchArea subtype yields NotApplicableRequest.
        return if (currentSearchData is MapSearchRequest.SyncedSearchRequest.QuerySearch || searchArea !is SearchArea.LocationSearch.UserLocationSearch) {
            // Carries RequestType.ADAC_OFFICE, the same type the applicable branch passes to
            // RequestConverter.
            NotApplicableRequest<GenericLargePoiItem>(RequestType.ADAC_OFFICE)
        } else {
            RequestConverter.convertFlowableToFlowOptionalRequest(RequestType.ADAC_OFFICE) {
                // The distance lookup and nearest-office selection are chained on the repository
                // result before toFlowable, so the Flowable emits a list holding zero or one
                // office.
                remoteDefaultPoiRepository.getNearestAdacOffice(searchArea.userLocation.toLatLng())
                    .flatMap {
                        // Each result is narrowed to DefaultPoiItem, the element type
                        // getNearestAdacOfficePoi accepts and whose copy later sets
                        // distanceBaseArea.
                        val poiItems = it.map { it.toPoiItemData() as DefaultPoiItem }
                        getNearestAdacOfficePoi(poiItems, searchArea)
                    }
                    .toFlowable()
                    .flatMap {
                        // Only the one nearest office is converted. If no item comes back, the
                        // result is an empty OptionalValue.
                        it.map { office -> office.copy(distanceBaseArea = searchArea, distanceInfo = office.distanceInfo) }.convertToLargeItemFlowable(
                            favoritesRepository, tripsRepository, localPoiRepository,
                            userProfileWeightings = null
                        )
                            .map { Optional.fromNullable(it.firstOrNull()) }
                    }
            }
        }
    }

    // Keeps the office with the smallest known distance to the user.
    private fun getNearestAdacOfficePoi(
        poiItems: List<DefaultPoiItem>,
        userLocationSearch: SearchArea.LocationSearch.UserLocationSearch
    ) = fetchDistanceForLocationsUseCase(poiItems, userLocationSearch)
        .map {
            // Offices without distanceInfo are dropped first, so the throw can only fire when
            // distanceInfo exists but its distance is null. An empty list gives an empty list.
            listOfNotNull(it.filter { poi ->
                poi.distanceInfo != null
            }.minByOrNull { poi ->
                poi.distanceInfo?.distance
                    ?: throw java.lang.IllegalArgumentException("Required value was null.")
            })
        }
}
