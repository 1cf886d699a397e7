package de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove

/**
 * Enum class to define the different possible states in which the map FAB
 * can be placed to allow user interaction with the map position.
 *
 * UserLocation
 *      behavior and UI elements for following user location
 * NonUserLocation
 *      behavior and UI elements for not following user location
 * RotatedMap
 *      reset rotation action
 */
enum class MapFabState {
    /**
     * One enum value holds at a time, so the FAB never offers following the user location and
     * resetting rotation together.
     */
    UserLocation,
    NonUserLocation,
    RotatedMap
}
