/*
 * Checks that free device space is at least one and a half times a trip's estimated total size,
 * passing the estimation through unchanged or failing with InsufficientStorageSpaceException. For
 * an outdated stored trip, the check first waits for that trip's measured size.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripSizeEstimation

import io.reactivex.rxjava3.internal.operators.single.SingleMap

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

class EstimatedDownloadSizeByTripDiff(private val repository: OfflineTripRepository, private val offlineTripDiff: OfflineTripDiff, private val tripModelData: TripModelData) : Function1<TripSizeEstimation, SingleSource<TripSizeEstimation>> {

    override fun invoke(tripSizeEstimation: TripSizeEstimation): SingleSource<TripSizeEstimation> {
        var availableSizeOnDevice = repository.getFreeSpaceOnDeviceInBytes()

        // Here the shortfall is thrown inside the map, so it reaches subscribers as an error of
        // the returned Single; the else-if branch below throws from invoke itself.
        if (offlineTripDiff.status == OfflineTripDiffStatus.Outdated || offlineTripDiff.status == OfflineTripDiffStatus.ModifiedAndOutdated) {
            // The size of the already stored trip is counted as available space
            return SingleMap(repository.getTripRealSize(tripModelData).firstOrError(), { exitingTripRealSize: Long ->
                        availableSizeOnDevice += exitingTripRealSize
                        // With 100 MB free, an 80 MB estimate needs 120 MB and fails; a 30 MB
                        // stored trip raises the space to 130 MB and passes.
                        if (availableSizeOnDevice.toDouble() < tripSizeEstimation.totalSize * 1.5) {
                            throw InsufficientStorageSpaceException()
                        }
                        tripSizeEstimation
                    })

        } else if (availableSizeOnDevice.toDouble() < tripSizeEstimation.totalSize * 1.5) {
            throw InsufficientStorageSpaceException()
        } else {
            return Single.just(tripSizeEstimation)
        }
    }
}
