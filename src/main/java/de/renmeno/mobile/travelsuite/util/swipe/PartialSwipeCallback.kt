/*
 * Turns a left swipe on a RecyclerView item into revealing a row of action buttons drawn behind
 * it, rather than removing the item. The constructor attaches an ItemTouchHelper driven by this
 * callback and a touch listener on the list. While a swipe is drawn, onChildDraw builds and caches
 * buttons per position through instantiateUnderlayButton. onSwiped makes that cached set current
 * and records the position. The touch listener then routes taps on that row to the buttons, and a
 * touch elsewhere queues the item to be redrawn closed by recoverSwipedItem.
 */
package de.renmeno.mobile.travelsuite.util.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drag directions 0 disable moving; swipe direction 4 is ItemTouchHelper.LEFT.
 */
abstract class PartialSwipeCallback(context: Context, private val recyclerView: RecyclerView) :
        ItemTouchHelper.SimpleCallback(0, 4) {

    /**
     * Returned by getSwipeThreshold; onSwiped sets it to half the summed button widths, e.g. two
     * 100-wide buttons give 100.
     */
    private var swipeThreshold = 0.5f
    /**
     * Button lists keyed by adapter position, filled the first time onChildDraw draws a left swipe
     * there and emptied by every onSwiped.
     */
    private val buttonsBuffer: MutableMap<Int, MutableList<SwipeActionDrawable>>
    /**
     * Positions waiting for notifyItemChanged so their views rebind closed; the add override below
     * rejects duplicates.
     */
    private val recoverQueue: Queue<Int>
    /**
     * Adapter position whose buttons are revealed; -1 means none, which makes the touch listener
     * pass every event through.
     */
    private var swipedPos = -1
    /**
     * Buttons of the swiped item; both tap dispatch and the underlay width check read this list.
     */
    private var buttons: MutableList<SwipeActionDrawable>
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Offers the confirmed tap to each button in order, stopping at the first that reports it
        // handled; the event is consumed either way.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            for (button in buttons) {
                if (button.onClick(e.x, e.y)) break
            }
            return true
        }
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, gestureListener)
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP inside the button strip, so MOVE events between
     * them are also claimed.
     */
    private val touchWithinTheUnderlay = AtomicBoolean(false)

    @SuppressLint("ClickableViewAccessibility")
    private val onTouchListener = object : View.OnTouchListener {

        override fun onTouch(v: View, e: MotionEvent): Boolean {

            if (swipedPos < 0) return false

            // ignore touches on items that cannot be swiped
            val swipeSupported = recyclerView.findChildViewUnder(e.x, e.y)
                    ?.let { recyclerView.findContainingViewHolder(it) }
                    ?.let { isSwipeSupported(it.adapterPosition) }
            // A null result (no child under the touch) still goes on; only an explicit false stops
            // here.
            if (swipeSupported == false) return false

            // Raw screen coordinates, to compare with getGlobalVisibleRect below.
            val point = Point(e.rawX.toInt(), e.rawY.toInt())
            val swipedViewHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos)
            val swipedItem = swipedViewHolder?.itemView
            val rect = Rect()
            // If the swiped holder is not laid out, the rect stays empty, every y lands outside
            // it, and the item is queued for recovery.
            swipedItem?.getGlobalVisibleRect(rect)

            if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_MOVE) {
                if (rect.top < point.y && rect.bottom > point.y) {
                    gestureDetector.onTouchEvent(e)

                    var sum = 0
                    for (button in buttons) {
                        sum += button.width
                    }

                    // Only x between the item's visible right edge and that edge plus all button
                    // widths counts as the underlay.
                    if (rect.right < point.x && rect.right + sum > point.x) {
                        if (e.action == MotionEvent.ACTION_DOWN)
                            touchWithinTheUnderlay.set(true)
                        else if (e.action == MotionEvent.ACTION_UP)
                            touchWithinTheUnderlay.set(false)

                        if (touchWithinTheUnderlay.get()) {
                            return true
                        }
                    }
                } else {
                    // Touch outside the swiped row: close it and forget the revealed position.
                    recoverQueue.add(swipedPos)
                    swipedPos = -1
                    recoverSwipedItem()
                }
            }

            return false
        }
    }

    /**
     * Fills buffer with the buttons for this holder; called once per position until the next
     * onSwiped clears the cache.
     */
    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, buffer: MutableList<SwipeActionDrawable>)

    /**
     * False makes swipes, drawing and touches ignore that position.
     */
    abstract fun isSwipeSupported(position: Int): Boolean

    init {
        buttons = ArrayList()
        recoverQueue = object : LinkedList<Int>() {
            override fun add(element: Int): Boolean {
                return if (contains(element))
                    false
                else
                    super.add(element)
            }
        }
        recyclerView.setOnTouchListener(onTouchListener)
        buttonsBuffer = HashMap()
        attachSwipe()
    }

    private fun attachSwipe() {
        val itemTouchHelper = ItemTouchHelper(this)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (!isSwipeSupported(viewHolder.adapterPosition)) {
            return
        }

        val pos = viewHolder.adapterPosition

        // The previously revealed item, or -1 which recoverSwipedItem skips, is queued so it
        // redraws closed.
        if (swipedPos != pos) recoverQueue.add(swipedPos)

        swipedPos = pos

        buttons = if (buttonsBuffer.containsKey(swipedPos))
            buttonsBuffer[swipedPos]!!
        else
            buttons.apply { clear() }

        // buttons keeps its own reference, so clearing the cache leaves it intact while forcing
        // fresh lists for later swipes.
        buttonsBuffer.clear()

        swipeThreshold = .5f * buttons.sumBy { it.width }
        recoverSwipedItem()
    }

    @Synchronized
    private fun recoverSwipedItem() {
        // Each queued position is rebound through notifyItemChanged; entries of -1 are dropped.
        while (!recoverQueue.isEmpty()) {
            val pos = recoverQueue.poll()
            if (pos > -1) {
                with(recyclerView) {
                    adapter!!.notifyItemChanged(pos)
                }
            }
        }
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return swipeThreshold
    }

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // A tenth of the default speed is enough for a fling to count as a swipe.
        return defaultValue * 0.1f
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        return defaultValue * 5.0f
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int,
                             isCurrentlyActive: Boolean) {

        // Position -1 skips the check so the branch below can reset swipedPos.
        if (viewHolder.adapterPosition != -1 && !isSwipeSupported(viewHolder.adapterPosition)) return

        var dXCorrected = dX

        val pos = viewHolder.adapterPosition
        val itemView = viewHolder.itemView

        if (pos < 0) {
            swipedPos = pos
            return
        }

        // 1 = swipe action state
        if (actionState == 1) {
            if (dXCorrected < 0) {

                val buffer = if (!buttonsBuffer.containsKey(pos)) {
                    mutableListOf<SwipeActionDrawable>().apply { instantiateUnderlayButton(viewHolder, this) }
                            .also { buttonsBuffer[pos] = it }
                } else {
                    buttonsBuffer[pos]!!
                }

                // Maps full item width to total button width: item 1000 wide, buttons 300, dX -500
                // gives -150.
                dXCorrected = dXCorrected * buffer.sumBy { it.width } / itemView.width
                drawButtons(c, itemView, buffer, pos, dXCorrected)
            }
        }
        // Passing the scaled offset makes the item slide only as far as the buttons are drawn.
        super.onChildDraw(
                c,
                recyclerView,
                viewHolder,
                dXCorrected,
                dY,
                actionState,
                isCurrentlyActive
        )
    }

    private fun drawButtons(
            canvas: Canvas,
            itemView: View,
            buttons: List<SwipeActionDrawable>?,
            itemPosition: Int,
            dX: Float) {

        var right = itemView.right.toFloat()
        // Each button gets an equal share: dX -150 with 3 buttons gives 50 each, laid out
        // leftwards from the item's right edge.
        val dw = -1 * dX / buttons!!.size
        for (button in buttons) {
            val left = right - dw
            button.onDraw(
                    canvas,
                    RectF(
                            left,
                            itemView.top.toFloat(),
                            right,
                            itemView.bottom.toFloat()
                    ),
                    itemPosition
            )

            right = left
        }
    }
}
