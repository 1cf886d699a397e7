/*
 * Wraps the fragment's addTripCallback as an (ActivityResult) -> Unit function, forwarding each
 * result unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import androidx.activity.result.ActivityResult

class AddTripResultCallback(private val fragment: ExploreNearbyFragment) : (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {
        fragment.addTripCallback(activityResult)
    }
}
