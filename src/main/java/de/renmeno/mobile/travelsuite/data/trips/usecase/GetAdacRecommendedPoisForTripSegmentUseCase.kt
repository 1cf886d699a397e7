/*
 * Builds the list of recommended points of interest for a trip segment as small items. It reads
 * the offline copy of the segment and loads its recommended POI ids from the local POI store; if
 * that chain fails, the remote repository supplies the recommendations instead. Whichever list
 * arrives then gets distance info for the search area and is converted into a Flowable of small
 * items using the favorites, trips and local POI repositories.
 */
package de.renmeno.mobile.travelsuite.data.trips.usecase

import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.convertToSmallItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import io.reactivex.rxjava3.core.Flowable
import app.util.applySchedulers

/**
 * The repositories are only read here; the local POI repository serves both the offline lookup and
 * the item conversion.
 */
class GetAdacRecommendedPoisForTripSegmentUseCase(
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val offlineTripRepository: OfflineTripRepository,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val addDistanceInfoToPoisUseCase: FetchDistanceForLocationsUseCase
) {
    operator fun invoke(
        searchArea: SearchArea,
        tripSegment: TripSegment,
    ): Flowable<List<GenericSmallPoiItem>> {
        // Only errors raised before the fallback below are recovered; failures in the distance
        // step or in item conversion reach the subscriber.
        return offlineTripRepository.getOfflineTripSegment(tripSegment.id)
            .flatMap {
                // Each POI detail is mapped with toPoiItemData so the local branch emits the same
                // list type as the remote fallback, which the distance step then accepts.
                localPoiRepository.getPoiDetailByIds(it.adacRecommendedPois).applySchedulers().map { pois ->
                    pois.map { it.toPoiItemData() }
                }
            }
            // Falls back to the remote recommendations if loading the offline data fails
            .onErrorResumeNext { remoteDefaultPoiRepository.getAdacRecommendedPoisForTripSegment(searchArea, tripSegment) }
            .flatMap { addDistanceInfoToPoisUseCase(it, searchArea) }
            .toFlowable()
            .flatMap {
                // Distances are already added at this point, whichever source delivered the POIs.
                // No tour type filter is applied.
                it.convertToSmallItemFlowable(
                    favoritesRepository,
                    tripsRepository,
                    localPoiRepository,
                    filteredTourTypes = null
                )
            }
    }
}
