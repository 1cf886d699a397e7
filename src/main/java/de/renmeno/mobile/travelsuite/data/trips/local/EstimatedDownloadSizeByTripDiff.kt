package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripSizeEstimation

import io.reactivex.rxjava3.internal.operators.single.SingleMap as k_2

import io.reactivex.rxjava3.core.Single as u_2
import io.reactivex.rxjava3.core.SingleSource as y_2

/**
 * Checks device storage for a trip download and throws InsufficientStorageSpaceException instead
 * of returning the estimate when space is short.
 */
class EstimatedDownloadSizeByTripDiff(private val repository: OfflineTripRepository, private val offlineTripDiff: OfflineTripDiff, private val tripModelData: TripModelData) : Function1<TripSizeEstimation, y_2<TripSizeEstimation>> {

    override fun invoke(tripSizeEstimation: TripSizeEstimation): y_2<TripSizeEstimation> {
        var availableSizeOnDevice = repository.getFreeSpaceOnDeviceInBytes()

        if (offlineTripDiff.status == OfflineTripDiffStatus.Outdated || offlineTripDiff.status == OfflineTripDiffStatus.ModifiedAndOutdated) {
            // The size of the already stored trip is counted as available space
            return k_2(repository.getTripRealSize(tripModelData).firstOrError(), { exitingTripRealSize: Long ->
                        availableSizeOnDevice += exitingTripRealSize
                        // Free space must be at least 1.5 times the estimate. For example, a 200
                        // MB estimate needs 300 MB free.
                        if (availableSizeOnDevice.toDouble() < tripSizeEstimation.totalSize * 1.5) {
                            throw InsufficientStorageSpaceException()
                        }
                        tripSizeEstimation
                    })

        } else if (availableSizeOnDevice.toDouble() < tripSizeEstimation.totalSize * 1.5) {
            // This branch throws from invoke itself, not from a mapping lambda like the one above.
            throw InsufficientStorageSpaceException()
        } else {
            return u_2.just(tripSizeEstimation)
        }
    }
}
