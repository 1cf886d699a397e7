/*
 * Fades or slides a view by wrapping one ObjectAnimator in an AnimatorSet with a
 * DecelerateInterpolator, then calls the caller's end callback when the set finishes. The fade
 * helpers pass fixed alpha bounds to startAlphaAnimation. The slide helpers animate translationY
 * between offsets computed from the view's current height or bottom. Those values are read when
 * the call is made, so on a view that has not been laid out yet they are 0 and the slide moves
 * nowhere.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator

/**
 * setAnimationListener holds a single listener, so this replaces any listener set earlier; only
 * the end event reaches the callback.
 */
fun Animation.onAnimationEnd(callback: () -> Unit) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            callback()
        }
    })
}

/**
 * The listener is attached to the set, not the animator, so end() runs once for the whole set;
 * Android also delivers onAnimationEnd after a cancel, so end() runs then too.
 */
fun View.startAlphaAnimation(
    start: () -> Unit,
    end: () -> Unit,
    duration: Long,
    startDelay: Long,
    from: Float,
    to: Float
) {

    val animSet = AnimatorSet()
    val animator = ObjectAnimator.ofFloat(this, View.ALPHA, from, to)
    animSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            end()
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}
    })
    with(animSet) {
        playTogether(animator)
        setDuration(duration)
        setStartDelay(startDelay)
        // Setting the interpolator on the set applies it to the child animator: the change starts
        // fast and slows towards the end.
        interpolator = DecelerateInterpolator()
        this.start()
    }
}

/**
 * On start fade in animation
 */
fun View.startFadeInAnimation(
    start: () -> Unit = {},
    end: () -> Unit = {},
    duration: Long = 300,
    startDelay: Long = 0
) {
    // Alpha is forced to 0 first, so an already visible view vanishes and then fades back in.
    startAlphaAnimation(start, end, duration, startDelay, 0f, 1f)
}

/**
 * On start fade out animation
 */
fun View.startFadeOutAnimation(
    start: () -> Unit = {},
    end: () -> Unit = {},
    duration: Long = 300,
    startDelay: Long = 0
) {
    // Alpha is forced to 1 first, whatever its current value.
    startAlphaAnimation(start, end, duration, startDelay, 1f, 0f)
}

/**
 * On start slide down animation
 */
fun View.startSlideDownAnimation(
    start: () -> Unit = {},
    end: () -> Unit = {},
    duration: Long = 300,
    startDelay: Long = 0
) {

    val animSet = AnimatorSet()
    // Starts at translation 0, dropping any existing offset; with height 120 the view ends 120 px
    // below its layout position.
    val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, this.height.toFloat())
    animSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            end()
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}
    })
    with(animSet) {
        playTogether(animator)
        setDuration(duration)
        setStartDelay(startDelay)
        interpolator = DecelerateInterpolator()
        this.start()
    }
}

fun View.startSlideDownInScreen(end: () -> Unit = {}) {
    val animSet = AnimatorSet()
    // -1.toFloat() parses as -(1f), so the start value is -bottom; with bottom 200 the view moves
    // from -200 to 0, starting with its bottom edge at the parent's top.
    val animator = ObjectAnimator.ofFloat(this, "translationY", this.bottom * -1.toFloat(), 0f)
    animSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            end()
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}
    })
    with(animSet) {
        playTogether(animator)
        setDuration(300)
        interpolator = DecelerateInterpolator()
        start()
    }
}


/**
 * On start slide up animation
 */
fun View.startSlideUpAnimation(
    start: () -> Unit = {},
    end: () -> Unit = {},
    duration: Long = 300
) {

    val animSet = AnimatorSet()
    // The extra 10 px puts the start just past one full height; height 100 slides from 110 to 0.
    val animator = ObjectAnimator.ofFloat(this, "translationY", (this.height + 10).toFloat(), 0f)
    animSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            end()
        }

        override fun onAnimationCancel(animation: Animator?) {}
        // Among the slide helpers, only this one calls the start callback, when the set begins.
        override fun onAnimationStart(animation: Animator) {
            start()
        }

        override fun onAnimationRepeat(animation: Animator?) {}
    })
    with(animSet) {
        playTogether(animator)
        setDuration(duration)
        interpolator = DecelerateInterpolator()
        this.start()
    }
}

fun View.startSlideUpOutScreen(end: () -> Unit = {}) {
    val animSet = AnimatorSet()
    // This is the reverse of startSlideDownInScreen: it ends at -bottom, leaving the view's bottom
    // edge at the parent's top.
    val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, this.bottom * -1.toFloat())
    animSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            end()
        }

        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationStart(animation: Animator?) {}
        override fun onAnimationRepeat(animation: Animator?) {}
    })
    with(animSet) {
        playTogether(animator)
        setDuration(300)
        interpolator = DecelerateInterpolator()
        start()
    }
}
