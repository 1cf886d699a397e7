/*
 * Wraps deletion of a custom POI as a no-argument function that the activity can pass as a
 * callback.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log

class PoiDeleteWarningAction(private val activity: PoiDetailsActivity) : () -> Unit {

    override fun invoke() {
        confirmDelete()
    }

    fun confirmDelete() {
        // Success does nothing further, while an error shows an alert dialog and is logged.
        activity.bind(activity.viewModel.deleteCustomPoi(),
            onComplete = {},
            onError = {
                InternalException(ExceptionCause.ADD_TO_FAVORITE).showAlertDialog(activity)
                it.log()
            }
        )
    }
}
