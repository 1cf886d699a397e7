/*
 * Names which of StartingLocation's two points is preferred as start.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

enum class StartingLocationType {
    USER_LOCATION,
    SEARCH_LOCATION

}
