/*
 * State of a trip's offline copy, kept in OfflineTrip's downloadStatus field.
 */
package de.renmeno.mobile.travelsuite.data.trips.models

import androidx.annotation.Keep

@Keep
enum class DownloadStatus {
    Completed,
    Downloading,
    Removing
}
