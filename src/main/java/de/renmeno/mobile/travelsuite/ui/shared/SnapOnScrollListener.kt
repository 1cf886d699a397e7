package de.renmeno.mobile.travelsuite.ui.shared

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * An implementation of [RecyclerView.OnScrollListener] that notifies an
 * [OnSnapPositionChangeListener] when the snapped position changes.
 *
 * It requires an instance of [SnapHelper] (e.g. [LinearSnapHelper] or [PagerSnapHelper])
 * and a [Behavior].
 *
 * There are two different behaviors to choose:
 * 1. [Behavior.NOTIFY_ON_SCROLL]
 * Notifies when view snapped when scrolling.
 * 2. [Behavior.NOTIFY_ON_SCROLL_STATE_IDLE]
 * Scrolling has to be IDLE to notify when view snapped.
 */
class SnapOnScrollListener(
  val snapHelper: SnapHelper,
  var behavior: Behavior,
  var onSnapPositionChangeListener: OnSnapPositionChangeListener?
) : RecyclerView.OnScrollListener() {

  /**
   * The -1 start values can't match any scroll state, so the first state sequence never counts as
   * a user scroll.
   */
  private var previousState = -1
  private var beforePreviousState = -1
  private var snapPosition = RecyclerView.NO_POSITION


  // Dependent on the previous two states, we know, that user has touched the screen.
  // Prevent from event firing when fast scroll ends.
  private fun isUserScrollChange(newState: Int): Boolean {
    // This requires the exact DRAGGING, SETTLING, IDLE order, so a drag released without any
    // settle does not notify.
    return beforePreviousState == RecyclerView.SCROLL_STATE_DRAGGING &&
      previousState == RecyclerView.SCROLL_STATE_SETTLING &&
      newState == RecyclerView.SCROLL_STATE_IDLE
  }

  private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
    val snapPosition = snapHelper.getSnapPosition(recyclerView)
    // Starting from NO_POSITION, the first real snap always notifies. Repeats of the same position
    // never do.
    val snapPositionChanged = this.snapPosition != snapPosition
    if (snapPositionChanged) {
      onSnapPositionChangeListener?.onSnapPositionChange(snapPosition)
      // The position is stored even when no listener is set, so attaching one later won't replay
      // the current snap.
      this.snapPosition = snapPosition
    }
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    val userScrolled = isUserScrollChange(newState)
    val shouldNotifyAfterScroll = userScrolled &&
      behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE &&
      newState == RecyclerView.SCROLL_STATE_IDLE
    if (shouldNotifyAfterScroll) {
      maybeNotifySnapPositionChange(recyclerView)
    }

    // The history is shifted after the check, because the check must compare newState with the two
    // earlier states.
    beforePreviousState = previousState
    previousState = newState
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val shouldNotifyWhileScroll = behavior == Behavior.NOTIFY_ON_SCROLL
    if (shouldNotifyWhileScroll) {
      // This can run on every scroll frame, but notifies only when the snap position changes.
      maybeNotifySnapPositionChange(recyclerView)
    }
  }

  enum class Behavior {
    /** Notifies when view snapped when scrolling.  */
    NOTIFY_ON_SCROLL,
    /** Scrolling has to be IDLE to notify when view snapped.  */
    NOTIFY_ON_SCROLL_STATE_IDLE
  }
}
