/*
 * Runs the enter and exit transition for the fullscreen gallery. It tags six known views while
 * values are captured, then picks an animation for each one. captureValues stores each view under
 * a key chosen by its id, and createAnimator reads those keys back. The background and close
 * button animate from startAlpha to endAlpha, and the gallery list stays hidden until an empty
 * timer animator finishes. The three dummy views are blanked at once on exit. Subclasses set the
 * direction and the alpha range through the three abstract properties.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.resources3.ViewIds
import app.util.makeInvisible
import app.util.show

abstract class GalleryFullscreenTransition(private val context: Context, attrs: AttributeSet?) : Transition(context, attrs) {

    companion object{
        /**
         * Ids compared with the captured view's id in captureValues; a view with any other id gets
         * only the random entry and no animation.
         */
        private val BACKGROUND_ID: Int = ViewIds.fullscreenGalleryBackground
        private val GALLERY_ID: Int = ViewIds.rvGallery
        private val IMAGE_DUMMY_ID: Int = ViewIds.ivTransitionImageDummy
        private val OVERLAY_DUMMY_ID: Int = ViewIds.ivTransitionOverlayDummy
        private val OVERLAY_TEXT_DUMMY_ID: Int = ViewIds.transitionOverlayTextDummy
        private val CLOSE_BUTTON_ID: Int = ViewIds.btClose
    }

    /**
     * When true, the gallery is held back during the animation and the dummies are left alone;
     * when false, the dummies are hidden and the gallery gets no animator.
     */
    abstract val enterTransition: Boolean
    /**
     * The alpha the faded views are set to before the animator starts, and the value it ends on;
     * for example 0f and 1f fade in, while 1f and 0f fade out.
     */
    abstract val startAlpha: Float
    abstract val endAlpha: Float

    override fun captureStartValues(values: TransitionValues) {
        captureValues(values)
    }

    override fun captureEndValues(values: TransitionValues) {
        captureValues(values)
    }

    override fun createAnimator(root: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // Checks run in this order and the first matching key wins; captureValues stores at most
        // one view key per capture, so each view meets only one branch. Animated views are read
        // from end values and dummy views from start values.
        if (endValues?.values?.containsKey("de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:background") == true) {
            return fadeInView(endValues.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:background"] as View)
        }

        if (endValues?.values?.containsKey("de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:gallery") == true) {
            return animateGallery(endValues.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:gallery"] as View)
        }

        // Dummies never get an animator; on exit their alpha drops to 0 immediately.
        if (startValues?.values?.containsKey("de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:image_dummy") == true) {
            hideViewOnExitTransition(startValues.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:image_dummy"] as View)
            return null
        }

        if (startValues?.values?.containsKey("de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:overlay_dummy") == true) {
            hideViewOnExitTransition(startValues.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:overlay_dummy"] as View)
            return null
        }

        if (startValues?.values?.containsKey("de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:overlay_text_dummy") == true) {
            hideViewOnExitTransition(startValues.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:overlay_text_dummy"] as View)
            return null
        }

        if (endValues?.values?.containsKey("de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:button_close") == true) {
            return fadeInView(endValues.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:button_close"] as View)
        }

        return null
    }

    private fun captureValues(values: TransitionValues) {
        // Time plus a random fraction makes the start and end maps differ, so the framework does
        // not skip a view as unchanged and createAnimator runs for each captured view.
        values.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:random"] = System.currentTimeMillis() + Math.random()

        when (values.view.id) {
            BACKGROUND_ID -> {
                values.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:background"] = values.view
            }
            GALLERY_ID -> {
                values.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:gallery"] = values.view
            }
            IMAGE_DUMMY_ID -> {
                values.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:image_dummy"] = values.view
            }
            OVERLAY_DUMMY_ID -> {
                values.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:overlay_dummy"] = values.view
            }
            OVERLAY_TEXT_DUMMY_ID -> {
                values.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:overlay_text_dummy"] = values.view
            }
            CLOSE_BUTTON_ID -> {
                values.values["de.renmeno.mobile.travelsuite:gallery_fullscreen_transition:button_close"] = values.view
            }
        }
    }

    private fun hideViewOnExitTransition(view: View){
        if(!enterTransition){
            view.alpha = 0f
        }
    }

    /**
     * Animates from startAlpha to endAlpha and writes each frame's value to the view; with 0f to
     * 1f the alpha is 0.5 halfway through.
     */
    private fun fadeInView(view: View): Animator {
        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        // Setting the start alpha now keeps the view from showing its final state before the
        // animator's first frame.
        setViewAlpha(view, startAlpha)
        view.show()
        val listener = ValueAnimator.AnimatorUpdateListener { animation ->
            setViewAlpha(view, animation.animatedValue as Float)
        }

        animator.addUpdateListener(listener)
        animator.addListener(object : Animator.AnimatorListener {
            // Both listeners are removed on cancel or end, so the finished animator no longer
            // references the view.
            override fun onAnimationCancel(animation: Animator) {
                animator.removeUpdateListener(listener)
                animator.removeListener(this)
            }
            override fun onAnimationEnd(animation: Animator) {
                animator.removeUpdateListener(listener)
                animator.removeListener(this)
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
            override fun onAnimationStart(animation: Animator) {
            }
        })

        return animator
    }

    /**
     * On enter, hides the gallery and returns a 0-to-1 animator with no update listener, which
     * serves only as a timer for showing it again when the run ends or is cancelled. On exit no
     * animator is made.
     */
    private fun animateGallery(view: View): Animator? {
        if(enterTransition) {
            view.makeInvisible()

            val animator = ValueAnimator.ofFloat(0f, 1f)

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    view.show()
                    animator.removeListener(this)
                }
                override fun onAnimationEnd(animation: Animator) {
                    view.show()
                    animator.removeListener(this)
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
                override fun onAnimationStart(animation: Animator) {
                }
            })

            return animator
        }
        return null
    }

    private fun setViewAlpha(view: View, alpha: Float) {
        view.alpha = alpha
    }

}
