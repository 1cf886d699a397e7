/*
 * Names where a bookmark is saved: a bookmark list, whose name may be null, or a trip segment.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

sealed class BookmarkRequest {
    data class SaveToBookmarkList(val bookmarkListId: String, val bookmarkListName: String?) : BookmarkRequest()
    data class SaveToTripSegment(val tripSegmentId: String, val tripSegmentName: String) : BookmarkRequest()
}
