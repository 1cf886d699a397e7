/*
 * Picks the activity's mode: a bookmark list's POIs or one trip segment's POIs.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap

enum class MapOverviewType {
    BOOKMARK_POIS_LIST, TRIP_POIS
}
