/*
 * Loads trips and their segments, adding offline-download diffs or filtering points of interest by
 * the current offline mode, and deletes trips along with their offline copies. Loading methods
 * return Rx Flowables built on the trips and offline-trip repositories; while the app is offline,
 * only points of interest marked offline-savable are kept. Removal methods take the first trip the
 * repository emits, then run dependent Completables in sequence.
 */
package de.renmeno.mobile.travelsuite.data.trips

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDataSource
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import io.reactivex.rxjava3.kotlin.combineLatest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class TripsManager(
    private val offlineTripRepository: OfflineTripRepository,
    private val tripsRepository: TripsRepository,
    private val profilingRepository: ProfilingRepository,
    private val offlineTripDataSource: OfflineTripDataSource,
    private val offlineModeManager: OfflineModeManager,
) {

    fun loadTripWithOfflineState(tripId: String): Flowable<TripModelData> {
        return tripsRepository
            .loadTrip(tripId)
            .flatMap { trip ->
                offlineTripRepository
                    .getOfflineTripDiff(trip)
                    .map {
                        // apply sets offlineDiff on the emitted trip object itself rather than on
                        // a copy, so every holder of that instance sees the diff.
                        trip.apply { offlineDiff = it }
                    }
            }
    }

    fun loadTrip(tripId: String): Flowable<TripModelData> {
        // combineLatest emits only after both sources have emitted once, then again whenever
        // either changes, so switching offline mode refilters the trip without reloading it.
        return offlineModeManager.offlineModeFlowable
            .combineLatest(tripsRepository.loadTrip(tripId))
            .map {
                // Segments and the trip are copied rather than mutated, so the repository's trip
                // keeps all its POIs; a null POI list stays null.
                if (it.first.isOffline()) {
                    // return trip in which each trip segment has only savable pois
                    return@map it.second.copy(
                        tripSegments = it.second.tripSegments.map { segment ->
                            segment.copy(
                                pois = segment.pois?.filter(BookmarkPoi::isOfflineSavable)
                            )
                        })
                } else {
                    return@map it.second
                }
            }
    }

    fun loadAllTripsWithOfflineState(): Flowable<List<TripModelData>> {
        return offlineTripRepository
            .getAllOfflineTripDiff()
            .map {
                // Each trip is copied before its diff is set, so the source list's trips keep
                // their own offlineDiff.
                it.map { (trip, diff) -> trip.copy().apply { offlineDiff = diff } }
            }
    }

    fun getTripSegmentFlowable(tripId: String, tripsSegmentId: String): Flowable<TripSegment> {
        return offlineModeManager.offlineModeFlowable
            .combineLatest(tripsRepository.loadTrip(tripId))
            .map {
                // first throws NoSuchElementException when no segment has tripsSegmentId, which
                // ends the Flowable with an error.
                return@map it.second.tripSegments.first { segment ->
                    segment.id == tripsSegmentId
                }.let { segment ->
                    //filter downloaded trip for offline state if app is offline
                    if (it.first.isOffline()) {
                        return@let segment.copy(
                            pois = segment.pois?.filter(BookmarkPoi::isOfflineSavable)
                        )
                    }
                    return@let segment
                }
            }
    }

    /**
     * firstOrError fails if loadTrip completes without emitting; the offline copy is removed only
     * if it exists, then the trip is deleted, and demo trips are recorded by refId last.
     */
    fun removeTrip(tripId: String): Completable {
        return tripsRepository.loadTrip(tripId)
            .firstOrError()
            .flatMapCompletable { trip ->
                offlineTripDataSource.doesOfflineTripExist(tripId)
                    .firstOrError()
                    .flatMapCompletable { exist ->
                        if (exist) offlineTripRepository.removeOfflineTrip(tripId) else Completable.complete()
                    }
                    .andThen(tripsRepository.deleteTrip(trip))
                    .andThen(
                        if (trip.isDemoTrip()) profilingRepository.addToDeletedDemoTrips(trip.refId)
                        else Completable.complete()
                    )
            }
    }

    /**
     * The offline copy is removed by the loaded trip's refId, not by the tripId argument.
     */
    fun removeTripOfflineContent(tripId: String): Completable {
        return tripsRepository.loadTrip(tripId)
            .firstOrError()
            .flatMapCompletable { mainTrip ->
                offlineTripRepository.removeOfflineTrip(mainTrip.refId)
            }
    }
}
