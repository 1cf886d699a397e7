/*
 * Reports bookmark-screen actions as events in the Bookmark category, with one fixed action string
 * per method. The list detail and view events use the position as their label; the other methods
 * send no label.
 */
package de.renmeno.mobile.travelsuite.data.tracking

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind

internal object BookmarkTracker : BaseCategoryTracker(EventCategory.Bookmark) {

    fun trackBookmarkAddCustomPoi() {
        trackEvent("bookmarks_addcustompoi")
    }

    fun trackBookmarkAddListFromSheet() {
        trackEvent("bookmarks_sheet_addlist")
    }

    fun trackBookmarkCurrentPosition() {
        trackEvent("bookmarks_currentposition")
    }

    fun trackBookmarkDeleteList() {
        trackEvent("bookmarks_deletelist")
    }

    fun trackBookmarkListDetail(bookmarkKind: BookmarkKind, position: Int) {
        // The position is sent as its decimal text, so 0 is sent as "0" and 12 as "12".
        trackEvent("bookmarks_list_detail", position.toString())
    }

    fun trackBookmarkLocationPermission() {
        trackEvent("bookmarks_location")
    }

    fun trackBookmarkNewList() {
        trackEvent("bookmarks_addlist")
    }

    fun trackBookmarkShown(position: Int) {
        trackEvent("bookmarks_view", position.toString())
    }
}
