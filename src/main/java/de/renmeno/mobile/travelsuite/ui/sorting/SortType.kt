package de.renmeno.mobile.travelsuite.ui.sorting

import app.resources3.StringIds

/**
 * An order that a list's sort switch offers; labelRes names it on the switch.
 */
interface SortType {
    val labelRes: Int
}

/**
 * The orders of the bookmark and map POI lists (SortingSettingRepository keeps the chosen one).
 */
enum class BookmarksSortType(override val labelRes: Int) : SortType {
    ALPHABETICAL(StringIds.sorting_alphabetical),
    DISTANCE(StringIds.sorting_distance),
}
