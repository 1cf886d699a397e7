/*
 * Phases that a trip download reports through its progress live data.
 */
package de.renmeno.mobile.travelsuite.logic.trips

enum class TripDownloadStatus {
    Canceled,
    Downloading,
    Completed,
}
