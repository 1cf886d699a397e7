package de.renmeno.mobile.travelsuite.data.poi

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class TripBookmarkToggle(private val impl: PoiManagerImpl, private val selectedTripSegment: TripSegment) : Function<PoiManager.PoiBookmarkResult, SingleSource<out PoiManager.PoiBookmarkResult>> {
    /**
     * Invoked after a trip poi was bookmarked/unbookmarked.
     * If the trip segment is not offline, the Completable completes immediately.
     * If the trip segment is offline, a diff will be calculated and applied if there is one.
     * Afterwards the given result is passed on.
     */
    override fun apply(t: PoiManager.PoiBookmarkResult): SingleSource<out PoiManager.PoiBookmarkResult> {
        return impl.offlineTripDataSource.doesOfflineTripSegmentExist(selectedTripSegment.id)
            .s()
            .flatMapCompletable { isTripSegmentOffline ->
                if (isTripSegmentOffline) {
                    impl.offlineTripDataSource.getSegmentById(selectedTripSegment.id).flatMapCompletable {
                        val calculateDiff = impl.offlineTripRepository.getOfflineTripSegmentDiff(it, selectedTripSegment)
                        // A null diff means nothing to apply, so the segment completes without an
                        // update.
                        if (calculateDiff != null) {
                            return@flatMapCompletable impl.offlineTripRepository.updateModifiedSegmentsWithDiff(listOf(calculateDiff))
                        }
                        return@flatMapCompletable Completable.complete()
                    }
                } else {
                    Completable.complete()
                }
            }.andThen(Single.just(t))
    }
}
