/*
 * A trip segment stored for offline use, with the time it was last refreshed and the POI id lists
 * kept with it. Both methods derive new values and leave the segment unchanged.
 */
package de.renmeno.mobile.travelsuite.data.trips.models

import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import java.io.Serializable
import org.threeten.bp.Duration
import org.threeten.bp.Instant

@Keep
data class OfflineTripSegment(
    val tripId: String,
    val tripSegmentId: String,
    val lastUpdateTime: Instant,
    val bookmarkPois: List<String>,
    val adacRecommendedPois: List<String>
) : Serializable {
    /**
     * True only when more than the repository's update duration has passed; a lastUpdateTime in
     * the future gives a negative duration and counts as fresh.
     */
    fun isDataOutdated() =
        Duration.between(lastUpdateTime, Instant.now()) > OfflineTripRepository.offlineTripUpdateDuration

    /**
     * Works on a set, so duplicates collapse. Removals run after additions, so an id in both lists
     * is dropped. Example: [a,b] plus [b,c] minus [a] gives [b,c].
     */
    fun getUpdatedBookmarkPois(
        addedBookmarkPois: List<String> = emptyList(),
        removedBookmarkPois: List<String> = emptyList()
    ) = bookmarkPois.toMutableSet().also {
        it.addAll(addedBookmarkPois)
        it.removeAll(removedBookmarkPois)
    }.toList()
}
