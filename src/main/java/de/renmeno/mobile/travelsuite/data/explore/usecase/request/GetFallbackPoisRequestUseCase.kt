/*
 * Supplies the fallback explore section by loading default POIs from the remote repository and
 * turning them into POI item data. The list is passed through retrieveRandomPois with a limit of
 * 100. The result is then converted into large items that use favorites, trips and local POI
 * state, without user profile weightings.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.explore.model.ApplicableRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.poi.convertToLargeItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.retrieveRandomPois
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericLargePoiItem

class GetFallbackPoisRequestUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository
) {
    operator fun invoke(): ApplicableRequest<List<GenericLargePoiItem>> {
        // invoke takes no input and its return type is ApplicableRequest, so this request is never
        // reported as not applicable; RequestConverter wraps the Flowable under FALLBACK_POIS.
        return RequestConverter.convertFlowableToFlowRequest(RequestType.FALLBACK_POIS) {
            // The repository result is turned into a Flowable so flatMap can chain the Flowable
            // returned by convertToLargeItemFlowable; each emitted list is converted as a whole.
            remoteDefaultPoiRepository.getFallbackPois()
                .toFlowable()
                .flatMap { list ->
                    list.map { it.toPoiItemData(null) }.retrieveRandomPois(100).convertToLargeItemFlowable(
                        favoritesRepository, tripsRepository, localPoiRepository,
                        userProfileWeightings = null
                    )
                }
        }
    }
}
