/*
 * Waits until the nearby list has laid out before it shows the rating hint and the coachmarks.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import kotlinx.android.synthetic.main.fragment_explore_nearby.*

class ExploreNearbyOnResumeAction(private val fragment: ExploreNearbyFragment) : () -> Unit {
    // Both run inside the layout callback, the rating hint first and then the coachmarks.
    override fun invoke() = fragment.rvNearby.onLayoutCallback {
        fragment.apply {
            ratingHintManager.triggerRatingHint(baseActivity)
            triggerCoachmarks()
        }
    }
}
