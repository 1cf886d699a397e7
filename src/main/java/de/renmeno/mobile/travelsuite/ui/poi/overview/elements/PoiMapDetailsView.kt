/*
 * Shows point-of-interest details in a panel that slides up from its bottom edge and can be
 * dismissed by dragging its first child down. set binds data into the inflated PoiInfoView, while
 * show and hide animate translationY and toggle visibility. Touch events feed a ViewDragHelper
 * whose callback tracks drag distance in flags. On release it flings or settles the child, and
 * computeScroll steps that motion. Once the helper goes idle after a completed swipe, the swipe
 * listener is posted and the panel is hidden.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.customview.widget.ViewDragHelper

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible

import kotlin.math.abs

class PoiMapDetailsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private fun getSlidingView(): View? {
        return getChildAt(0)
    }

    /**
     * continueSettling advances a fling or settle by one step and returns true while motion
     * remains, so each frame requests the next until the child stops.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }

    private val dragHelperCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == getSlidingView()
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return Math.max(top, 0)
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            // With a measured height of 600, draggingDown turns on past 30 px and draggedThreshold
            // past 300 px; an upward step (dy < 0) clears both.
            draggingDown = Math.abs(top) > measuredHeight / 20 && dy >= 0
            draggedThreshold = Math.abs(top) > measuredHeight / 2 && dy >= 0
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A fast release (yvel over 800, which ViewDragHelper reports in pixels per second)
            // while dragging down flings the child to the bottom. Otherwise it settles at the
            // bottom if past the halfway mark, or snaps back to 0.
            if (abs(yvel) > 800 && draggingDown) {
                swipeComplete = true
                dragHelper.flingCapturedView(0, measuredHeight, 0, measuredHeight)
                postInvalidateOnAnimation()
            } else {
                val finalTop = if (draggedThreshold) {
                    swipeComplete = true
                    measuredHeight
                } else {
                    0
                }
                if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                    postInvalidateOnAnimation()
                }
            }
        }

        override fun onViewDragStateChanged(state: Int) {
            // Only the change into idle after a completed swipe acts; the panel is made gone only
            // if the child really ended at or below its height.
            if (state != previousState && state == ViewDragHelper.STATE_IDLE && swipeComplete) {
                getSlidingView()?.let {
                    post(swipeCallback?.let { callback -> Runnable { callback() } })
                    if (it.y >= measuredHeight.toFloat()) {
                        makeGone()
                    }
                }
                swipeComplete = false
            }
            previousState = state
        }
    }

    /**
     * Must come after dragHelperCallback, since properties initialize in declaration order and
     * create needs the callback object.
     */
    private val dragHelper = ViewDragHelper.create(this, 1.0f, dragHelperCallback)
    private var previousState = 0

    private var swipeCallback: (() -> Unit)? = null
    private var draggingDown = false
    private var draggedThreshold = false
    private var swipeComplete = false

    init {
        View.inflate(context, de.renmeno.tourset.R.layout.element_poi_map_details, this)
    }

    fun setAndShow(itemData: PoiItemData) {
        // When the panel is already showing, it hides and re-shows in 150 ms halves so the new
        // data swaps in while the panel is off screen.
        if (isVisible) {
            hide(150) {
                set(itemData)
                show(150)
            }
        } else {
            set(itemData)
            show()
        }
    }

    fun set(itemData: PoiItemData) {
        findViewById<PoiInfoView>(R.id.elementPoiInfo).setAllData(itemData)
    }

    fun show(duration: Long = 300, callback: (() -> Unit)? = null) {
        if (isVisible) {
            hide {
                show(duration, callback)
            }
        } else {
            // UNSPECIFIED specs give the full height even while the view is gone, so the start
            // offset places it just below its resting spot.
            this.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            translationY = measuredHeight.toFloat()
            makeVisible()
            // Cancelling stops a running hide, and its end action, which makes the view gone, then
            // never runs.
            animate()
                .cancel()
            animate()
                .translationYBy(-measuredHeight.toFloat())
                .setInterpolator(DecelerateInterpolator(1.2f))
                .setDuration(duration)
                .withEndAction(callback?.let { c -> Runnable { c() } })
                .start()
        }

    }

    fun hide(duration: Long = 300, callback: (() -> Unit)? = null) {
        animate()
            .cancel()
        animate()
            .translationY(measuredHeight.toFloat())
            .setInterpolator(DecelerateInterpolator(1.2f))
            .setDuration(duration)
            .withEndAction {
                makeGone()
                callback?.invoke()
            }.start()
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val interceptTouchEvent = if (event != null && dragHelper.shouldInterceptTouchEvent(event)) event else null
        return interceptTouchEvent != null || super.onTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Consuming each non-null event keeps the later move and up events coming here, which the
        // drag helper needs to track the gesture.
        return if (event != null) {
            dragHelper.processTouchEvent(event)

            // keep the parent from intercepting while this view is being dragged down
            parent?.let {
                when (event.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        it.requestDisallowInterceptTouchEvent(draggingDown)
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        draggingDown = false
                        it.requestDisallowInterceptTouchEvent(false)
                    }
                }

            }

            return true
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setOnSwipeListener(listener: () -> Unit) {
        swipeCallback = listener
    }

    companion object
}
