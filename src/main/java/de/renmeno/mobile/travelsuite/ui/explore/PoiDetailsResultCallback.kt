/*
 * Wraps the fragment's poiDetailsCallback as an (ActivityResult) -> Unit function, forwarding each
 * result unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import androidx.activity.result.ActivityResult

class PoiDetailsResultCallback(private val fragment: ExploreNearbyFragment) :
    (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        fragment.poiDetailsCallback(result)
    }
}
