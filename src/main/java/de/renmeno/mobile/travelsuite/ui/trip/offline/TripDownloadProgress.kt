/*
 * Pairs a download status with an integer progress value, which defaults to zero when omitted.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline

data class TripDownloadProgress(
    val totalProgress: Int = 0,
    val status: TripDownloadStatus
)
