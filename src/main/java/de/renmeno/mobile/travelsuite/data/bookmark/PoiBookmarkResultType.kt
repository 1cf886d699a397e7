/*
 * Lists the outcomes that a bookmark add-or-remove call can report.
 */
package de.renmeno.mobile.travelsuite.data.bookmark

enum class PoiBookmarkResultType {
    BookmarkedRemoved,
    BookmarkedAdded,
    LastCustomPoiBookmarkRemoval,
}
