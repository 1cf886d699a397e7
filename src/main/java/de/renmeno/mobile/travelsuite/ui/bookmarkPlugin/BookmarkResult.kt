/*
 * Outcomes of a bookmark action, which BookmarkResultPlugin turns into a message, an error display
 * or a confirm dialog.
 */
package de.renmeno.mobile.travelsuite.ui.bookmarkPlugin

import errors.ErrorResult

sealed class BookmarkResult {
    class Success(val messageTitle: String, val bookmarkListName: String?, val isAdded: Boolean, val icon: Int) : BookmarkResult()
    data class Failed(val internalException: ErrorResult) : BookmarkResult()
    /**
     * Holds what deleteCustomPoi needs if the user confirms removal of this custom POI.
     */
    data class WarningBeforeCustomPoiRemoval(
        val poiId: String,
        val poiName: String,
        val messageTitle: String,
        val icon: Int
    ) : BookmarkResult()
}
