/*
 * Kinds of offline map region; TripSegment is the only one.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

enum class OfflineRegionType {
    TripSegment
}
