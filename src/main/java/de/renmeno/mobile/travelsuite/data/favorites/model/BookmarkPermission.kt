/*
 * Names the three actions a BookmarkKind can allow on its lists.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

enum class BookmarkPermission {
    RENAME, DELETE, CONVERT_TO_TRIP
}
