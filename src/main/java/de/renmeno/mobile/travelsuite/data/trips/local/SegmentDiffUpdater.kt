package de.renmeno.mobile.travelsuite.data.trips.local

import de.renmeno.mobile.travelsuite.data.trips.models.OfflineTripSegment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource

/**
 * Updates the [OfflineTripSegment]s that are affected by the given [OfflineTripSegmentDiff]
 * Note: the provided [OfflineTripSegmentDiff]s and [OfflineTripSegment]s have to match by their
 * segment ID, meaning that the given diff has to belong to the given segment (and vice versa)
 */
internal class SegmentDiffUpdater(private val segmentsDiff: List<OfflineTripSegmentDiff>, private val repository: OfflineTripRepository) : (List<OfflineTripSegment>) -> CompletableSource {
    override fun invoke(segments: List<OfflineTripSegment>): CompletableSource {
        return Completable.concat(
                segments.map { segment ->
                    val segmentDiff: OfflineTripSegmentDiff = segmentsDiff.first { it.tripSegmentId == segment.tripSegmentId }
                    // Only bookmarkPois changes. Added POIs count by their id, removed ones by the
                    // stored identifiers.
                    val updatedSegment: OfflineTripSegment = segment.copy(bookmarkPois = segment.getUpdatedBookmarkPois(segmentDiff.addedBookmarkPois.map { it.id }, segmentDiff.removedBookmarkPois))
                    // Builds one update per segment; nothing runs until the combined result is
                    // subscribed.
                    repository.offlineTripDataSource.updateOfflineTripSegment(updatedSegment)
                }
        )
    }
}
