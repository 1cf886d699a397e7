/*
 * Click handler that ignores the clicked view, requests a rating hint for the fragment's activity,
 * then triggers coachmarks, in that order.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import android.view.View
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity

class RatingHintAndCoachmarksClick(private val fragment: ExploreNearbyFragment) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // A null baseActivity passes through the nullable cast; an activity of another type
        // throws.
        fragment.ratingHintManager.triggerRatingHint(fragment.baseActivity as TripsAppBaseActivity<*>?)
        fragment.triggerCoachmarks()
    }
}
