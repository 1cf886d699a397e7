package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Keeps [view] visible while it is animated in, in place of a listener that hid it at the end. */
class ViewAnimationListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
