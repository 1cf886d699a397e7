package ui.widget.listener

import android.animation.ValueAnimator
import android.view.View

/** Applies an animator's current Int value as the width of [view]. */
class WidthUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams = view.layoutParams.apply { width = animation.animatedValue as Int }
    }
}
