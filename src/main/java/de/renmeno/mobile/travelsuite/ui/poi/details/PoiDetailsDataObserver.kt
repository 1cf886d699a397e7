/*
 * Reacts to each emission of POI details data. A failure closes the screen, showing an alert first
 * when an exception is present. A success records tracking values, sets the title and fills the
 * list adapter. The tracked values and the title come from the activity's poiDetails, not from the
 * emitted data, so they reflect whatever poiDetails holds when the emission arrives.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.app.Activity
import androidx.lifecycle.Observer
import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData

class PoiDetailsDataObserver<T>(private val activity: PoiDetailsActivity) : Observer<FailableData<List<T>>> {

    override fun onChanged(data: FailableData<List<T>>?) {
        if (data == null || data.failed) {
            val exception = data?.exception
            // A missing POI closes without an alert and returns RESULT_CANCELED, which the caller
            // can tell apart from other exits.
            if (exception?.cause == ExceptionCause.POI_NOT_FOUND) {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()

            } else if (exception != null) {
                // Finishing waits until the alert is dismissed, so the user sees the message
                // before the screen closes.
                exception.showAlertDialog(activity, onAlertDismissed = {
                    activity.finish()
                })
            } else {
                // Without an exception there is no alert to show, so the screen just closes.
                activity.finish()
            }
        } else {
            // Each tracker call runs only when its value is non-null, and only the first category
            // of the main product line is tracked.
            activity.poiDetails?.name?.let(PoiTracker::trackPoiDetailName)
            activity.poiDetails?.address?.city?.let(PoiTracker::trackPoiDetailCity)
            activity.poiDetails?.address?.country?.let(PoiTracker::trackPoiDetailCountry)
            activity.poiDetails?.providerClient?.name?.let(PoiTracker::trackPoiDetailProvider)
            activity.poiDetails?.mainProductLine?.let { PoiTracker.trackPoiDetailProductLine(it.productline) }
            activity.poiDetails?.mainProductLine?.categories?.firstOrNull()?.let(PoiTracker::trackPoiDetailCategory)

            activity.supportActionBar?.setTitle(activity.poiDetails?.name)
            // Both comparators use equals, so an item counts as unchanged only when it is fully
            // equal.
            activity.poiDetailsAdapter.submitItems(
                data.data,
                { oldItem, newItem -> oldItem == newItem },
                { oldItem, newItem -> oldItem == newItem }
            )
        }
    }
}
