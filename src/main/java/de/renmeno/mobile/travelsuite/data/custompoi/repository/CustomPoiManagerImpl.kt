/*
 * Deletes custom POIs together with their references in favorites and trips, and forwards every
 * other operation unchanged to CustomPoiRepository. deleteCustomPoi chains three Completables with
 * Completable.concat, so favorites are cleaned first, then trips, and the stored POI is removed
 * last. Each stage subscribes only after the previous one completes, and an error stops the chain.
 */
package de.renmeno.mobile.travelsuite.data.custompoi.repository

import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class CustomPoiManagerImpl(
    private val customPoiRepository: CustomPoiRepository,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository
) : CustomPoiManager {
    override fun clearCustomPois(): Completable = customPoiRepository.clearCustomPois()

    override fun deleteCustomPoi(customPoiId: String): Completable {
        // Only the first emission of each load is used, via firstOrError, so a load stream that
        // ends without emitting fails the chain before the POI itself is removed.
        return Completable.concat(listOf(
            // remove any references to this custom poi in favorites
            favoritesRepository.loadFavorites()
                .firstOrError()
                .flatMapCompletable {
                    // Only bookmarks holding a POI of type CUSTOM with this id are rewritten; a
                    // non-custom POI sharing the id is kept. With three bookmarks of which one
                    // matches, exactly one updateFavorite call is queued, and with none the step
                    // completes at once.
                    it.filter { bookmark ->
                        bookmark.bookmarkPois.any { poi->
                            poi.poiType == PoiType.CUSTOM && poi.id == customPoiId }
                    }
                        .map {
                            // Mutates the loaded bookmark in place before it is passed to
                            // updateFavorite.
                            it.bookmarkPois = it.bookmarkPois.filterNot {
                                    poi -> poi.poiType == PoiType.CUSTOM && poi.id == customPoiId }
                            favoritesRepository.updateFavorite(it).ignoreElement()
                        }
                        .let { updates -> if (updates.isEmpty()) CompletableEmpty.INSTANCE else Completable.concat(updates) }
                },
            // remove any references to this custom poi in current trip and all saved trips
            tripsRepository.loadTrips()
                .firstOrError()
                .flatMapCompletable {
                    // A segment whose pois is null yields null here, and the == true check counts
                    // it as no match.
                    it.filter { trip ->
                        trip.tripSegments.any { line ->
                            line.pois?.any { poi ->
                                poi.poiType == PoiType.CUSTOM && poi.id == customPoiId
                            } == true
                        }
                    }.map { trip ->
                        trip.tripSegments = trip.tripSegments.onEach { segment ->
                            segment.pois = segment.pois?.filterNot {
                                // Segments keep their order, and a null pois list stays null
                                // rather than becoming empty.
                                it.poiType == PoiType.CUSTOM && it.id == customPoiId
                            }
                        }
                        // ignoreElement discards the updated trip, so only completion or failure
                        // feeds the concatenated sequence.
                        tripsRepository.updateTrip(trip).ignoreElement()
                    }
                        .let { updates -> if (updates.isEmpty()) CompletableEmpty.INSTANCE else Completable.concat(updates) }
                },
            customPoiRepository.deleteCustomPoi(customPoiId)
        ))
    }

    /**
     * @param customPoiId - the refId of [CustomPoiData], which is different from the id of [CustomPoiData].
     */
    override fun getCustomPoiForId(customPoiId: String): Flowable<CustomPoiData> =
        customPoiRepository.getCustomPoiForId(customPoiId)

    /**
     * Refreshing, reloading and migration run entirely in the repository.
     */
    override fun invalidateDatasource(): Completable = customPoiRepository.invalidateDatasource()

    override fun loadCustomPois(): Flowable<List<CustomPoiData>> = customPoiRepository.loadCustomPois()

    override fun migrateCustomPois(): Completable = customPoiRepository.migrateCustomPois()

    override fun saveCustomPoi(data: CustomPoiData): Single<CustomPoiData> {
        return customPoiRepository.saveCustomPoi(data)
    }
}
