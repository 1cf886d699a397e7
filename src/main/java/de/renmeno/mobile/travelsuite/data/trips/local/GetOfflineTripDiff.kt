/*
 * Produces the offline diff of one trip against its stored copy. If no copy exists, one NotSaved
 * diff is emitted listing every segment id of the updated trip. Otherwise each emission of the
 * stored trip with segments, looked up by refId, is compared with the updated trip by the
 * repository.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripWithSegments
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData

import io.reactivex.rxjava3.core.Flowable

import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap

class GetOfflineTripDiff(private val updatedTrip: TripModelData, private val repository: OfflineTripRepository) : Function1<Boolean, Flowable<OfflineTripDiff>> {

    override fun invoke(offlineTripExist: Boolean): Flowable<OfflineTripDiff> {
        if (!offlineTripExist) {
            return Flowable.just(OfflineTripDiff(OfflineTripDiffStatus.NotSaved, updatedTrip.tripSegments.map { it.id }))
        }
        val tripWithSegmentsByIdFlowable = repository.offlineTripDataSource.getTripWithSegmentsByIdFlowable(updatedTrip.refId)
        val offlineTripDiffs = FlowableMap(tripWithSegmentsByIdFlowable,
                { exitingTrip: OfflineTripWithSegments -> repository.getOfflineTripDiff(exitingTrip, updatedTrip) })
        // A NoSuchElementException becomes one diff against null and ends the stream; any other
        // error is rethrown and fails it.
        return io.reactivex.rxjava3.internal.operators.flowable.FlowableOnErrorReturn(offlineTripDiffs,
                { e: Throwable ->
                    if (e is NoSuchElementException) {
                        repository.getOfflineTripDiff(null, updatedTrip)
                    } else {
                        throw e
                    }
                })
    }

}
