package de.renmeno.mobile.travelsuite.data.trips.models

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Pairs a trip id with its download state. Its segments are held separately and combined in
 * OfflineTripWithSegments.
 */
@Keep
data class OfflineTrip(
    val tripId: String,
    val downloadStatus: DownloadStatus
) : Serializable
