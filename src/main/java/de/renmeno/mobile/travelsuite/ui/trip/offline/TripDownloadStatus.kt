/*
 * Enumerates the three download states that TripDownloadProgress carries as its required status.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline

enum class TripDownloadStatus {
    Canceled,
    Downloading,
    Completed
}
