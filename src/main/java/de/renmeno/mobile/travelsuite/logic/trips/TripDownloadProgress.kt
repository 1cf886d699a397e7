/*
 * Snapshot of a trip download: percent done plus its current phase.
 */
package de.renmeno.mobile.travelsuite.logic.trips

data class TripDownloadProgress(
    val totalProgress: Int = 0,
    val status: TripDownloadStatus,
)
