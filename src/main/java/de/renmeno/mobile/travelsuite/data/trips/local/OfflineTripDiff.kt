/*
 * A Parcelable comparison result for an offline trip: a status plus the added, removed and
 * modified segments, with each list empty by default.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfflineTripDiff(
    val status: OfflineTripDiffStatus,
    val addedSegments: List<String> = emptyList(),
    val removedSegments: List<String> = emptyList(),
    val modifiedSegments: List<OfflineTripSegmentDiff> = emptyList()
) : Parcelable
