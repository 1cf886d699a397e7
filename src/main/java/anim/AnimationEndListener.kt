package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs [onEnd] when the animation ends. [kind] tells the animations that use it apart (fade in,
 * slide out, slide in); it does not change what happens.
 */
class AnimationEndListener(private val onEnd: () -> Unit, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }
}
