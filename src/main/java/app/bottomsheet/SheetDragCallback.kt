/*
 * Decides when a touch may drag the sheet view, keeps its top between the sheet's offsets, and
 * reports each new top through dispatchOnSlide. On release it picks a target top and state from
 * the velocity and position, then either animates there or sets the state at once. All the state
 * it reads and writes lives in the shared sheet behavior.
 */
package app.bottomsheet

import android.view.View
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.coreui.behaviors.SettleRunnable
import kotlin.math.abs
import logging.log
import androidx.core.math.MathUtils as MathUtil

// Sheet states used here: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 anchored.
internal class SheetDragCallback(private val sheet: AdacBottomSheetBehavior<*>) : ViewDragHelper.Callback() {
  override fun tryCaptureView(child: View, pointerId: Int): Boolean {
    // Refuses capture while a drag is already under way or while a nested scrolling child is being
    // touched.
    if (sheet.mState == 1 || sheet.mTouchingScrollingChild) {
      return false
    }
    val expanded = sheet.mState == 3
    val canScrollUp = sheet.mNestedScrollingChildRef?.get()?.run {
      this.canScrollVertically(-1)
    } ?: false
    if (expanded && sheet.mActivePointerId == pointerId && canScrollUp) {
      // The nested scrolling child can still scroll up, so leave the touch to it
      return false
    }
    // Only the sheet's own view can be captured; a null or cleared reference never matches.
    return sheet.mViewRef?.get() == child
  }

  override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
    sheet.dispatchOnSlide(top)
  }

  override fun onViewDragStateChanged(state: Int) {
    if (state == 1) {
      sheet.setStateImmediate(1)
    }
  }

  override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = child.left

  override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
    // A hideable sheet may be dragged down to the parent height, below its collapsed offset.
    val hideableSize = if (sheet.mHideable) sheet.mParentHeight else sheet.mMaxOffset
    return MathUtil.clamp(top, sheet.mMinOffset, hideableSize)
  }

  override fun getViewVerticalDragRange(child: View): Int {
    val hideableSize = if (sheet.mHideable) sheet.mParentHeight else sheet.mMaxOffset
    return hideableSize - sheet.mMinOffset
  }

  override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
    var top: Int
    var targetState: Int
    val currentTop = releasedChild.top
    log("Speed: $yvel in state ${sheet.mState}")
    if (yvel < 0.0f) { // Scrolling upwards
      val distanceFromAnchor = sheet.mMinOffset - currentTop
      // The quotient is the seconds needed to reach mMinOffset at the release speed: top 500, min
      // 100 and yvel -4000 give 0.1, so the sheet expands; yvel -1000 gives 0.4, so it anchors.
      val velocityToAnchor = distanceFromAnchor / yvel
      val farEnoughToMaxAnchor = velocityToAnchor < 0.2f
      if (farEnoughToMaxAnchor) {
        top = sheet.mMinOffset
        targetState = 3
      } else {
        top = sheet.anchorOffset
        targetState = 6
      }
    } else if (sheet.mHideable && sheet.shouldHide(releasedChild, yvel)) {
      top = sheet.mParentHeight
      targetState = 5
    } else if (yvel == 0.0f) {
      // With no velocity the nearest stop wins: anchor 400, min 100, max 800 and top 700 give
      // anchor 300 against min 600, then min 600 against max 100, so it collapses.
      val distanceToAnchor = abs(currentTop - sheet.anchorOffset)
      val distanceToMinimum = abs(currentTop - sheet.mMinOffset)
      if (distanceToAnchor < distanceToMinimum) {
        top = sheet.anchorOffset
        targetState = 6
      } else if (abs(currentTop - sheet.mMinOffset) < abs(currentTop - sheet.mMaxOffset)) {
        top = sheet.mMinOffset
        targetState = 3
      } else { // Closer to bottom
        top = sheet.mMaxOffset
        targetState = 4
      }
    } else { // Scrolling downwards (velocity y > 0)
      // The same timing test runs toward mMaxOffset: top 500, max 800 and yvel 3000 give 0.1, so
      // the sheet collapses.
      val velocityToAnchor = (sheet.mMaxOffset - currentTop) / yvel
      val farEnoughToMaybeAnchor = velocityToAnchor < 0.2f
      if (farEnoughToMaybeAnchor) {
        top = sheet.mMaxOffset
        targetState = 4
      } else {
        top = sheet.anchorOffset
        targetState = 6
      }
    }
    // If the view must still move, the sheet enters the settling state and SettleRunnable is
    // posted with the target state for the next animation frame.
    if (sheet.mViewDragHelper!!.settleCapturedViewAt(releasedChild.left, top)) {
      sheet.setStateImmediate(2)
      ViewCompat.postOnAnimation(releasedChild, SettleRunnable(sheet, releasedChild, targetState))
    } else {
      sheet.setStateImmediate(targetState)
    }
  }
}
