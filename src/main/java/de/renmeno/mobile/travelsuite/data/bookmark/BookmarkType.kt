/*
 * Selects whether a bookmark's list id names a trip segment or a favorites list.
 */
package de.renmeno.mobile.travelsuite.data.bookmark

enum class BookmarkType {
    TRIP,
    FAVORITE_LIST
}
