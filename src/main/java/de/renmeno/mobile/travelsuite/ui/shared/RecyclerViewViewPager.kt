/*
 * RecyclerView that stops intercepting touches while a pinch or any multi-finger touch is active,
 * so child views keep receiving them. dispatchTouchEvent updates both flags before the normal
 * dispatch, which is where onInterceptTouchEvent is consulted. A ScaleGestureDetector tracks the
 * pinch through an inner listener that sets and clears isScaling.
 */
package de.renmeno.mobile.travelsuite.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that does not intercept touch events while a scale gesture or a
 * multi-pointer touch is in progress.
 */
class RecyclerViewViewPager(context: Context, attributeSet: AttributeSet?) : RecyclerView(context,
  attributeSet) {
  private var isScaling = false
  private var hasMorePointers = false
  private var gestureDetector: ScaleGestureDetector? = null

  init {
    gestureDetector = ScaleGestureDetector(context, GestureListener())
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    gestureDetector?.onTouchEvent(ev)
    // Recomputed on every event, so returning to one finger re-enables interception at once.
    hasMorePointers = ev.pointerCount > 1
    return super.dispatchTouchEvent(ev)
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    return if (isScaling || hasMorePointers) {
      false
    } else super.onInterceptTouchEvent(e)
  }

  private inner class GestureListener : ScaleGestureDetector.OnScaleGestureListener {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
      isScaling = true
      // Returning false keeps the detector measuring scale from the gesture's start rather than
      // resetting on each event.
      return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
      return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
      isScaling = false
    }
  }

}
