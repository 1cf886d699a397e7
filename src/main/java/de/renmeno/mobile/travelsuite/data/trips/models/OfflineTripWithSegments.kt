/*
 * Pairs an offline trip with its segments, so freshness can be judged for the trip as a whole.
 */
package de.renmeno.mobile.travelsuite.data.trips.models

import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import org.threeten.bp.Duration
import org.threeten.bp.Instant

data class OfflineTripWithSegments(
    val trip: OfflineTrip,
    val segments: List<OfflineTripSegment>
) {
    /**
     * Based on the oldest segment, so one stale segment marks the whole trip outdated.
     */
    fun isDataOutdated() =
        Duration.between(getOfflineUpdateDate(), Instant.now()) > OfflineTripRepository.offlineTripUpdateDuration

    /**
     * minOf throws NoSuchElementException when segments is empty.
     */
    fun getOfflineUpdateDate(): Instant = segments.minOf { it.lastUpdateTime }
}
