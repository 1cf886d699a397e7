package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hides [view] (GONE) once the animation that moved it out has ended. [kind] tells its users apart.
 */
class VisibilityGoneAnimatorListener(private val view: View, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
