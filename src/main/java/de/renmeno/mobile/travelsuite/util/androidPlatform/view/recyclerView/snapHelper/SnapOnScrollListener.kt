package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.RecyclerView.OnScrollListener

/**
 * A RecyclerView.OnScrollListener to notify user change for according [OnSnapPositionChangeListener.onSnapPositionChange] according to chosen [Behavior], the following [Behavior] are available:
 *
 * 1. [Behavior.NOTIFY_ON_SCROLL]: notify the listener on every scroll,
 * 2. [Behavior.NOTIFY_ON_SCROLL_STATE_IDLE]: only notify the listener when a scroll is initiated by user and results to an idle state.
 */
@Suppress("MemberVisibilityCanBePrivate")
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,

    /**
     * [Behavior] to notify callback according to
     */
    private var behavior: Behavior,
    /**
     * Set a callback when a new snap-position is reached
     */
    private var onSnapPositionChangeListener: OnSnapPositionChangeListener?

) : OnScrollListener() {

    /**
     * The last two scroll states, -1 until seen. Together with the new state they detect a drag,
     * settle, idle sequence.
     */
    private var previousState: Int = -1
    private var beforePreviousState: Int = -1
    /**
     * Starts at NO_POSITION, so a first lookup that also finds no snap view is not reported.
     */
    private var snapPosition: Int = RecyclerView.NO_POSITION

    /**
     * [Behavior] to notify callback according to
     */
    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    /**
     * True only for DRAGGING, then SETTLING, then IDLE; going straight from DRAGGING to IDLE does
     * not count.
     */
    private fun isUserScrollChange(newState: Int): Boolean {
        return beforePreviousState == RecyclerView.SCROLL_STATE_DRAGGING &&
                previousState == RecyclerView.SCROLL_STATE_SETTLING &&
                newState == RecyclerView.SCROLL_STATE_IDLE
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        val snapPosition = snapHelper.getSnapPosition(recyclerView)
        // Only changes are reported, and losing the snap view reports NO_POSITION.
        val snapPositionChange = this.snapPosition != snapPosition

        if (snapPositionChange) {
            onSnapPositionChangeListener?.onSnapPositionChange(snapPosition)
            this.snapPosition = snapPosition
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Note: Using IDLE behavior to notify the listener on user scroll
        if (isUserScrollChange(newState) && behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView)
        }
        // The history shifts after the check, so isUserScrollChange compares against the states
        // before this one.
        beforePreviousState = previousState
        previousState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Checked on every scroll frame, but the listener only hears about position changes.
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

}
