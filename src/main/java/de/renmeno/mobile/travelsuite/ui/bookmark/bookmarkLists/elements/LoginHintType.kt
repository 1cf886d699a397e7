/*
 * Selects which login hint text LoginHintItemVH shows.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements

enum class LoginHintType {
    Bookmarks, Trips
}
