/*
 * Lists the three states a map floating button can take.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

enum class MapFabState {
    UserLocation, NonUserLocation, RotatedMap
}
