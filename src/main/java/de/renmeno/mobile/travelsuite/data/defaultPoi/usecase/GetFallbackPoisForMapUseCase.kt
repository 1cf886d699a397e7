/*
 * Builds the map's fallback POI list. It fetches fallback POIs once from the remote repository and
 * converts them to POI item data. It then picks numberOfElements of them via
 * retrieveRandomPoisWithImagesFirst and turns those into small list items.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.usecase

import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.poi.convertToSmallItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.retrieveRandomPoisWithImagesFirst
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import io.reactivex.rxjava3.core.Flowable

class GetFallbackPoisForMapUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    val favoritesRepository : FavoritesRepository,
    val tripsRepository: TripsRepository,
    val localPoiRepository: LocalPoiRepository) {
    operator fun invoke(
        numberOfElements: Int,
        ): Flowable<List<GenericSmallPoiItem>> {
        return remoteDefaultPoiRepository.getFallbackPois().toFlowable()
            .flatMap {
               it
                   .map { it.toPoiItemData(null) }
                   .retrieveRandomPoisWithImagesFirst(numberOfElements).convertToSmallItemFlowable(
                       favoritesRepository = favoritesRepository,
                       tripsRepository = tripsRepository, localPoiRepository = localPoiRepository,
                       filteredTourTypes = null)
            }

    }
}
