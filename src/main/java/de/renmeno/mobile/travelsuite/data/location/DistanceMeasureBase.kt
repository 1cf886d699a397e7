package de.renmeno.mobile.travelsuite.data.location

/**
 * Location from which distances of a search are measured.
 */
enum class DistanceMeasureBase {
    /**
     * Distances from here are unavailable while the user location is unknown.
     */
    UserLocation,
    CustomLocation,
}
