package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap

import errors.ErrorResult as ErrorState
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import errorlist.ErrorListItem

/**
 * Returns null when the cause is null or is not a TripsExceptionCause.
 */
fun ErrorState.toErrorVHData(): ErrorListItem? {
    return (cause as? TripsExceptionCause)?.let { ErrorListItem(it) }
}
