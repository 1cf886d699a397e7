/*
 * Snap helper that picks the fling target from horizontal velocity alone. A strong positive fling
 * goes to the last visible item, a strong negative one to the first, and anything slower stays on
 * the currently snapped item.
 */
package de.renmeno.mobile.travelsuite.ui.shared

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class SnapHelperOneByOne : LinearSnapHelper() {

  override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int,
    velocityY: Int): Int {
    if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
      return RecyclerView.NO_POSITION
    }
    val currentView = findSnapView(layoutManager)
    var targetPosition = RecyclerView.NO_POSITION
    if (currentView != null) {
      // The velocity cases below give, for example: velocityX 500 exceeds 300, so with items 3 to
      // 5 visible the target is 5; at 200 it stays on the snapped item.
      val linearLayoutManager = layoutManager as LinearLayoutManager
      val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
      val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
      val currentPosition = layoutManager.getPosition(currentView)
      when {
        velocityX > MIN_FLING_VELOCITY -> {
          targetPosition = lastVisiblePosition
        }
        velocityX < -MIN_FLING_VELOCITY -> {
          targetPosition = firstVisiblePosition
        }
        else -> {
          targetPosition = currentPosition
        }
      }
    }
    return targetPosition
  }

  companion object {
    /**
     * Fling threshold in pixels per second, compared against velocityX only.
     */
    private const val MIN_FLING_VELOCITY = 300
  }
}
