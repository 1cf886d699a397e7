package de.renmeno.mobile.travelsuite.ui.explore

import android.view.View

/**
 * The clicked view is ignored; the rating hint is triggered before coachmarks.
 */
class RatingHintAndCoachmarksClick(private val fragment: ExploreNearbyFragment) :
    (View) -> Unit {
    override fun invoke(it: View) {
        fragment.ratingHintManager.triggerRatingHint(fragment.baseActivity)
        fragment.triggerCoachmarks()
    }
}
