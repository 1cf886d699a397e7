package app.adapter

import android.app.Activity
import app.resources6.AnimationIds

/** The forward step of the onboarding: the next screen slides in from the end edge. */
object ActivityTransitions {
    fun applyTransition(activity: Activity) {
        activity.overridePendingTransition(AnimationIds.slide_in_end, AnimationIds.slide_out_start)
    }
}
