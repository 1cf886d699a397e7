/*
 * Handles a failed delete by first showing an error result with a fixed cause on the activity,
 * then logging the throwable.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import errors.ErrorResult
import logging.Logger

class DeleteFailureHandler(private val activity: PoiDetailsActivity) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ErrorResult(TripsExceptionCause.ADD_TO_FAVORITE).show(activity, null)
        Logger.logError(e)
    }
}
