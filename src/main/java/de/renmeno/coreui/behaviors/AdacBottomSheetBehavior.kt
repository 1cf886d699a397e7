/*
 * Drives a CoordinatorLayout child as a vertical sheet that rests at an expanded, an initial
 * (anchor), a collapsed or a hidden top position, and moves it by direct touch through a
 * ViewDragHelper and by nested scrolling of an inner scrolling view. onLayoutChild computes the
 * rest offsets from the parent size, the child size, the peek height and the initial ratio, places
 * the child for the current state, creates the drag helper and finds the scrolling child. The
 * touch, nested-scroll and animated state paths dereference those fields, so a layout pass must
 * come first. During a nested scroll the sheet follows each scroll delta; when it stops, the last
 * delta and the distances to the rest positions pick a target, though a fling can pick one sooner.
 * All state changes go through setStateImmediate, which records the prior resting state, posts to
 * a LiveData and notifies the registered callbacks.
 */
package de.renmeno.coreui.behaviors

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import app.bottomsheet.BottomSheetCallback
import app.bottomsheet.SheetDragCallback
import app.bottomsheet.SheetSavedState
import de.renmeno.coreui.R.styleable
import com.google.android.material.R as MaterialR
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import logging.logDebug

/**
 * Sheet behavior keyed by integer STATE_ constants; the (Context, AttributeSet) constructor is the
 * signature CoordinatorLayout uses when it creates a behavior named in layout XML.
 */
@Keep
class AdacBottomSheetBehavior<V: View> : CoordinatorLayout.Behavior<V> {

    companion object {
        const val DRAG_TIME_THRESHOLD: Float = .2f

        /**
         * Peek at the 16:9 ratio keyline of its parent.
         *
         *
         * This can be used as a parameter for [.setPeekHeight].
         * [.getPeekHeight] will return this when the value is set.
         */
        const val PEEK_HEIGHT_AUTO = -1

        /** The bottom sheet is dragging.  */
        const val STATE_DRAGGING = 1

        /** The bottom sheet is settling.  */
        const val STATE_SETTLING = 2

        /** The bottom sheet is expanded.  */
        const val STATE_EXPANDED = 3

        /** The bottom sheet is collapsed.  */
        const val STATE_COLLAPSED = 4

        /** The bottom sheet is hidden.  */
        const val STATE_HIDDEN = 5

        /** The bottom sheet is initial.  */
        const val STATE_INITIAL = 6

        /**
         * In shouldHide, the sheet hides when the projected distance past the collapsed offset
         * exceeds this fraction of the peek height.
         */
        private val HIDE_THRESHOLD = 0.5f

        /**
         * Scales the fling velocity (px/s) into a projected extra travel in shouldHide.
         */
        private val HIDE_FRICTION = 0.1f

        /**
         * In onNestedPreFling, a fling at least this many times the minimum fling velocity skips
         * the initial state and jumps straight to the far end.
         */
        const val EXTREME_FLING_VELOCITY_MULTIPLIER = 20

        /**
         * Compared against the last nested-scroll dy in pixels in onStopNestedScroll; a larger
         * delta counts as a fast drag toward the far rest position.
         */
        const val SCROLL_THRESHOLD = 100

        /**
         * Lower bound of a medium-speed delta; a delta between this and SCROLL_THRESHOLD snaps to
         * the anchor when the sheet is on the far side of it.
         */
        const val SCROLL_THRESHOLD_SMALL = 25
    }

    /**
     * When false, STATE_HIDDEN is refused by setState, skipped by onLayoutChild and rejected with
     * an exception by startSettlingAnimation, and downward nested scroll stops at the collapsed
     * offset.
     */
    internal var mHideable = false

    var isHideable: Boolean
        get() = mHideable
        set(hideable) {
            mHideable = hideable
        }

    /**
     * When true, shouldHide always answers yes, so a downward release of a hideable sheet always
     * hides it.
     */
    private var mSkipCollapsed = false

    var skipCollapsed: Boolean
        get() = mSkipCollapsed
        set(skipCollapsed) {
            mSkipCollapsed = skipCollapsed
        }

    /**
     * Top offset of the initial (anchor) position; onLayoutChild recomputes it on every layout, so
     * values set from outside last only until the next layout.
     */
    var anchorOffset = 0

    /**
     * When true, touch interception, touch handling, nested scrolling, flings and setState are all
     * disabled.
     */
    var blockDragging = false

    /**
     * Top offset when fully expanded: parent height minus child height, never below 0.
     */
    internal var mMinOffset = 0
    /**
     * Top offset when collapsed: parent height minus the peek height, never above mMinOffset's
     * complement; tops above it count as between expanded and collapsed.
     */
    internal var mMaxOffset = 0
    /**
     * Fraction of parent height the sheet shows in the initial state; -1 means not set, and the
     * initial state then rests at the collapsed offset.
     */
    private var initialPeekRatio = -1F
    private var mMaximumFlingVelocity = 0F
    private var mMinimumFlingVelocity = 0F

    internal var mState = STATE_INITIAL
        set(value) {
            field = value
            // postValue delivers on the main thread later, and several quick posts can reach
            // observers as only the last value.
            mutableStateLiveData.postValue(value)
        }
    private val mutableStateLiveData = MutableLiveData<Int>().apply { postValue(mState) }
    val stateLiveData: LiveData<Int> = mutableStateLiveData

    /**
     * Callbacks are iterated over a copy, so a callback may add or remove callbacks while it is
     * being notified.
     */
    private var mCallbacks = mutableSetOf<BottomSheetCallback>()

    internal var mParentHeight = 0

    /**
     * Set by onLayoutChild; a null value means no layout has happened yet, which setState uses to
     * defer the state change.
     */
    internal var mViewRef: WeakReference<V>? = null

    /**
     * Found again on every layout; nested-scroll methods react only when the scrolling target is
     * this exact view.
     */
    internal var mNestedScrollingChildRef: WeakReference<View?>? = null

    internal var mViewDragHelper: ViewDragHelper? = null

    private var mVelocityTracker: VelocityTracker? = null

    private var mPeekHeight = 0

    private var mPeekHeightAuto = false

    /**
     * Loaded lazily from the Material minimum peek dimension the first time an auto peek height is
     * computed.
     */
    private var mPeekHeightMin = 0

    internal val peekHeightMin get() = mPeekHeightMin

    /**
     * The dy of the most recent nested pre-scroll; onStopNestedScroll uses its sign for direction
     * and its size as a drag speed.
     */
    private var mLastNestedScrollDy = 0

    /**
     * Set once a nested pre-scroll has moved the sheet; onStopNestedScroll does nothing without it
     * and clears it afterwards.
     */
    private var mNestedScrolled = false

    internal var mTouchingScrollingChild = false

    /**
     * Set by onNestedPreFling (even when dragging is blocked) and read in onStopNestedScroll to
     * skip snapping after a fling already chose a state.
     */
    private var isThisScrollingFling = false

    private val mDragCallback = SheetDragCallback(this)

    /**
     * The last resting state before entering DRAGGING or SETTLING; null until the first state
     * change. onNestedPreFling picks the fling target from it.
     */
    internal var mStateBeforeDragging: Int? = null

    /**
     * Enables the fling shortcuts in onNestedPreFling and the matching early exit in
     * onStopNestedScroll.
     */
    private var flingEnabled = false

    /**
     * Passed as heightUsed when measuring, so the sheet is at most parent height minus this
     * padding tall and leaves this gap above it when expanded.
     */
    var topSnapPadding = 0


    constructor( ): super( ) {
    }

    constructor( context: Context, attrs: AttributeSet ) :  super( ) {
        // Reads the custom attributes first; a missing initial peek leaves the -1 "not set"
        // marker.
        context.obtainStyledAttributes(attrs, styleable.AdacBottomSheetBehavior).apply {
            topSnapPadding = getDimensionPixelSize(styleable.AdacBottomSheetBehavior_behavior_topSnapPadding, 0)
            initialPeekRatio = getFloat(styleable.AdacBottomSheetBehavior_behavior_initialPeek, -1f)
            flingEnabled = getBoolean(styleable.AdacBottomSheetBehavior_behavior_flingEnabled, false)
        }.recycle()
        context.obtainStyledAttributes(attrs, MaterialR.styleable.BottomSheetBehavior_Layout).apply {
            val peekHeightValue = peekValue(MaterialR.styleable.BottomSheetBehavior_Layout_behavior_peekHeight)
            // The raw attribute data is checked before dimension conversion so the auto marker is
            // kept instead of being read as a pixel size.
            if (peekHeightValue != null && peekHeightValue.data == PEEK_HEIGHT_AUTO) {
                setPeekHeight(peekHeightValue.data)
            } else {
                setPeekHeight(getDimensionPixelSize(
                        MaterialR.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, PEEK_HEIGHT_AUTO))
            }
            isHideable = getBoolean(MaterialR.styleable.BottomSheetBehavior_Layout_behavior_hideable, false)
            skipCollapsed = getBoolean(MaterialR.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed, false)
        }.recycle()
        // Scaled fling limits in px/s: the maximum caps measured velocity and the minimum is the
        // threshold for counting a release as a fling.
        ViewConfiguration.get( context ).apply {
            mMaximumFlingVelocity = scaledMaximumFlingVelocity.toFloat()
            mMinimumFlingVelocity = scaledMinimumFlingVelocity.toFloat()
        }
    }

    val peekHeight get() = if (mPeekHeightAuto) PEEK_HEIGHT_AUTO else mPeekHeight

    val state get() =  mState

    val parentHeight get() = mParentHeight

    /**
     * Pixel height for the initial ratio, computed from the last parent height seen in layout.
     */
    val initialHeight get() = initialPeekRatio * mParentHeight

    /**
     * Measures in pixels per second (1000 ms units), capped at the maximum fling velocity, for the
     * pointer in mActivePointerId; the tracker must exist.
     */
    private fun getYVelocity(): Float {
        mVelocityTracker!!.computeCurrentVelocity(1000, mMaximumFlingVelocity)
        return mVelocityTracker!!.getYVelocity(mActivePointerId)
    }

    /**
     * Sets the height of the bottom sheet when it is collapsed, in pixels, or
     * [.PEEK_HEIGHT_AUTO] to peek at the 16:9 ratio keyline.
     */
    fun setPeekHeight( peekHeight: Int ) {

        // Auto mode only sets the flag here; onLayoutChild turns it into pixels once parent width
        // and height are known.
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (mPeekHeightAuto) {
                return
            }
            mPeekHeightAuto = true
        } else if (mPeekHeightAuto || mPeekHeight != peekHeight) {
            mPeekHeightAuto = false
            // Negative heights are clamped to 0; unchanged values return early, so a relayout is
            // requested only on a real change.
            mPeekHeight = max(0, peekHeight)
            mMaxOffset = mParentHeight - peekHeight
        } else {
            return
        }

        // Trigger a layout to recalculate maxOffset and hence the expected positions of the sheet
        if (mState == STATE_COLLAPSED) {
            mViewRef?.get()?.requestLayout()
        }
    }

    /**
     * Adds a callback to be notified of bottom sheet events.
     *
     * @param callback The callback to notify when bottom sheet events occur.
     */
    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        mCallbacks.add(callback)
    }

    /**
     * Removes a previously added callback.
     *
     * @param callback The callback to be removed.
     */
    fun removeBottomSheetCallback(callback: BottomSheetCallback) {
        mCallbacks.remove(callback)
    }

    /**
     * Sets the state of the bottom sheet. The bottom sheet will transition to that state with
     * animation.
     *
     * @param state One of [.STATE_COLLAPSED], [.STATE_EXPANDED], [.STATE_INITIAL] or
     * [.STATE_HIDDEN].
     */
    fun setState(state: Int) {
        // Asking for the current state or any state while dragging is blocked does nothing.
        if (state == mState || blockDragging) return
        if (mViewRef == null) {
            // The view is not laid out yet; modify mState and let onLayoutChild handle it later
            if (state == STATE_INITIAL || state == STATE_COLLAPSED || state == STATE_EXPANDED ||
                    (mHideable && state == STATE_HIDDEN)) {
                // Before the first layout, only resting states are stored, and HIDDEN only when
                // hideable; onLayoutChild then places the child for it.
                mState = state
            }
            return
        }
        val child = mViewRef?.get() ?: return
        val parent = child.parent
        // While a layout is pending the offsets may be stale, so the animation waits until after
        // that layout has run.
        if (parent != null && parent.isLayoutRequested && ViewCompat.isAttachedToWindow(child)) {
            child.post { startSettlingAnimation(child, state) }
            return
        }
        startSettlingAnimation(child, state)
    }

    fun setStateImmediate( state: Int ) {
        if (mState == state) return
        // Moving between DRAGGING and SETTLING keeps the resting state seen before the gesture,
        // e.g. INITIAL -> DRAGGING -> SETTLING leaves INITIAL recorded.
        if (mState != STATE_DRAGGING && mState != STATE_SETTLING) mStateBeforeDragging = mState
        mState = state

        // Requires a prior layout; the state is still stored when the view has been collected, but
        // no callbacks fire.
        mViewRef!!.get()?.also { bottomSheet ->
            for(callback in mCallbacks.toSet()) {
                callback.onStateChanged(bottomSheet, state)
            }
        }
    }

    /**
     * Reports 0 at the collapsed offset and 1 at fully expanded; below collapsed it goes negative,
     * e.g. min 200, max 1000, parent 2000: top 600 gives 400/800 = 0.5 and top 1500 gives
     * -500/1000 = -0.5.
     */
    internal fun dispatchOnSlide( top: Int ) {
        mViewRef!!.get()?.let { bottomSheet ->
            for( callback in mCallbacks.toSet()) {
                if (top > mMaxOffset)
                    callback.onSlide(bottomSheet, (mMaxOffset - top).toFloat() / (mParentHeight - mMaxOffset))
                else
                    callback.onSlide(bottomSheet, (mMaxOffset - top).toFloat() / (mMaxOffset - mMinOffset))
            }
        }
    }

    /**
     * Utility to handle finding the "scrolling child" within the bottom sheet; used to apply nested
     * scroll logic.  This will recursively search down the view hierarchy, testing each view to
     * see if it is nestedScrollingEnabled.
     *
     * @param view a view to analyze to determine if it is scrolling
     *
     * @return the view if nested scrolling is enabled.  Otherwise it will return null.
     */
    internal fun findScrollingChild( view: View? ): View? {
        // Depth-first search that returns the first view with nested scrolling enabled, including
        // the view itself.
        if (view == null)
            return null
        var result: View? = view
        if (!ViewCompat.isNestedScrollingEnabled(view)) {
            // For a ViewPager, only the current page's fragment view is searched, obtained from a
            // Fragment(State)PagerAdapter; any other adapter yields null.
            if (view is ViewPager) {
                // If there is a ViewPager, take the current shown page.
                val pageView = (view.adapter as? FragmentStatePagerAdapter)?.getItem(view.currentItem)?.view
                    ?: (view.adapter as? FragmentPagerAdapter)?.getItem(view.currentItem)?.view
                result = findScrollingChild(pageView)

            } else if (view is ViewGroup) {
                // Children are tried in index order and the first match wins.
                result = null
                for (childIndex in 0 until view.childCount) {
                    result = findScrollingChild(view.getChildAt(childIndex))
                    if (result != null)
                        break
                }
            } else {
                result = null
            }
        }
        return result
    }

    // Y position of the last ACTION_DOWN, used to detect a drag beyond the touch slop
    private var mInitialY = 0

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (blockDragging || !child.isShown) {
            // A hidden child makes the rest of the gesture ignored; when dragging is merely
            // blocked the flag is cleared.
            mIgnoreEvents = !child.isShown
            return false
        }
        val action = event.actionMasked
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with a fresh velocity tracker and no active pointer.
            reset()
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker!!.addMovement(event)

        when (action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ends the gesture; if it was ignored, the flag is cleared and the event passes
                // through.
                mTouchingScrollingChild = false
                mActivePointerId = MotionEvent.INVALID_POINTER_ID
                if (mIgnoreEvents) {
                    mIgnoreEvents = false
                    return false
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val initialX = event.x.toInt()
                mInitialY = event.y.toInt()
                val scroll = mNestedScrollingChildRef?.get()
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, mInitialY)) {
                    // The active pointer is tracked only when the touch lands on the scrolling
                    // child, which is also the pointer getYVelocity reads.
                    mActivePointerId = event.getPointerId(event.actionIndex)
                    mTouchingScrollingChild = true
                }
                // The gesture is ignored only when it starts outside both the scrolling child and
                // the sheet itself.
                mIgnoreEvents = mActivePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(child, initialX, mInitialY)
            }
        }
        // Relies on onLayoutChild having created the drag helper.
        if (!mIgnoreEvents && mViewDragHelper!!.shouldInterceptTouchEvent(event)) {
            return true
        }
        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        val scroll = mNestedScrollingChildRef!!.get()
        // Intercepts a move that started on the sheet but outside the scrolling child once it
        // exceeds the touch slop, e.g. slop 24 and 30 px of travel; moves over the scrolling child
        // are left to nested scrolling.
        return action == MotionEvent.ACTION_MOVE && scroll != null && !mIgnoreEvents && mState != STATE_DRAGGING &&
                !parent.isPointInChildBounds(scroll, event.x.toInt(), event.y.toInt()) && abs(mInitialY - event.y) > mViewDragHelper!!.touchSlop
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (blockDragging || !child.isShown) {
            return false
        }
        val action = event.actionMasked
        // While a drag is already in progress, a new down is consumed without resetting the
        // tracker.
        if (mState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }
        mViewDragHelper?.processTouchEvent(event)
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            reset()
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker!!.addMovement(event)

        // The ViewDragHelper tries to capture only the top-most View. We have to explicitly tell it
        // to capture the bottom sheet in case it is not captured and the touch slop is passed.
        if (action == MotionEvent.ACTION_MOVE && !mIgnoreEvents) {
            if (abs(mInitialY - event.y) > mViewDragHelper!!.touchSlop) {
                mViewDragHelper!!.captureChildView(child, event.getPointerId(event.actionIndex))
            }
        }
        // Consumes the events of every gesture that started on the sheet or the scrolling child.
        return !mIgnoreEvents
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, nestedScrollAxes: Int ): Boolean {
        if (blockDragging) {
            return false
        }
        // Clears per-gesture state so onStopNestedScroll only acts on scrolls from this gesture.
        mLastNestedScrollDy = 0
        mNestedScrolled = false
        return nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll( coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray ) {
        if (blockDragging) {
            return
        }
        // Only the scrolling child found at layout moves the sheet; other nested scrollers are
        // ignored.
        if (target !== mNestedScrollingChildRef!!.get()) {
            return
        }
        val currentTop = child.top
        val newTop = currentTop - dy
        when {
            //detect user drag up
            dy > 0 -> { // Upward
                // The sheet never moves above mMinOffset: top 300, min 200, dy 150 gives newTop
                // 150, so 100 px is consumed, the sheet stops at 200 and the state becomes
                // EXPANDED.
                if (newTop < mMinOffset) {
                    consumed[1] = currentTop - mMinOffset
                    ViewCompat.offsetTopAndBottom(child, -consumed[1])

                    setStateImmediate(STATE_EXPANDED)
                } else {
                    consumed[1] = dy
                    ViewCompat.offsetTopAndBottom(child, -dy)

                    setStateImmediate(STATE_DRAGGING)
                }
            }
            //detect user drag down
            dy < 0 -> if (!target.canScrollVertically(-1)) { // Downward when target cannot scroll down
                // Moves freely down to the collapsed offset, or further when hideable; otherwise
                // it clamps at mMaxOffset and becomes COLLAPSED.
                if (newTop <= mMaxOffset || mHideable) {

                    consumed[1] = dy
                    ViewCompat.offsetTopAndBottom(child, -dy)

                    setStateImmediate(STATE_DRAGGING)

                } else {

                    consumed[1] = currentTop - mMaxOffset
                    ViewCompat.offsetTopAndBottom(child, -consumed[1])

                    setStateImmediate(STATE_COLLAPSED)

                }
            }
        }
        // Runs for dy == 0 as well, which then records a zero delta.
        dispatchOnSlide(child.top)
        mLastNestedScrollDy = dy
        mNestedScrolled = true
    }


    override fun onStopNestedScroll( coordinatorLayout: CoordinatorLayout, child: V, target: View) {
        // Nothing snaps unless this gesture's pre-scroll actually moved the sheet through the
        // tracked scrolling child.
        val noScrollHappened = (mNestedScrollingChildRef == null || target != mNestedScrollingChildRef!!.get() || !mNestedScrolled)

        if (blockDragging || noScrollHappened || child.top == mMinOffset) {
            // A sheet resting exactly at the top is marked EXPANDED even when no scroll moved it.
            if (child.top == mMinOffset) {
                setStateImmediate(STATE_EXPANDED)
            }
            return
        }
        // A fast fling already handled by onNestedPreFling keeps the state it chose, so no snap
        // target is computed here.
        if(flingEnabled && abs( getYVelocity() ) >= mMinimumFlingVelocity && isThisScrollingFling) {
            isThisScrollingFling = false
            mNestedScrolled = false
            return
        }
        val msg = "Scroll stop mLastNestedScrollDy = $mLastNestedScrollDy"
        logDebug(msg)
        var top: Int
        var targetState: Int

        // Upward release: the anchor wins when it is the nearest rest position and the delta is
        // below SCROLL_THRESHOLD, or when a medium delta (over 25, under 100 px) leaves the sheet
        // below the anchor. E.g. min 200, anchor 1000, max 1600, top 900, dy 30: distances 700,
        // 100, 700, so it snaps to the anchor.
        if (mLastNestedScrollDy > 0 ) { // Move up
            val fromTop = child.top

            val expandedDiffer = abs( fromTop - mMinOffset )
            val peekDiffer = abs( fromTop - anchorOffset )
            val collapseDiffer = abs( fromTop - mMaxOffset )
            val dragSpeed = mLastNestedScrollDy
            if ( (dragSpeed >= -SCROLL_THRESHOLD && dragSpeed < SCROLL_THRESHOLD) && peekDiffer < expandedDiffer && peekDiffer < collapseDiffer
                    || (dragSpeed > SCROLL_THRESHOLD_SMALL && dragSpeed < SCROLL_THRESHOLD && fromTop > anchorOffset)) {
                top = anchorOffset
                targetState = STATE_INITIAL
            }
            else if (dragSpeed > SCROLL_THRESHOLD || (expandedDiffer < collapseDiffer)) {
                top = mMinOffset
                targetState = STATE_EXPANDED
            } else {
                top = mMaxOffset
                targetState = STATE_COLLAPSED
            }
        } else { // Move down
            // Downward or zero delta: a hideable sheet checks the release velocity first and may
            // hide off the bottom.
            if( mHideable && shouldHide( child, getYVelocity() ) ) {
                top = mParentHeight
                targetState = STATE_HIDDEN

            } else {

                val fromTop = child.top

                val expandedDiffer = abs( fromTop - mMinOffset )
                val peekDiffer = abs( fromTop - anchorOffset )
                val collapseDiffer = abs( fromTop - mMaxOffset )

                val dragSpeed = mLastNestedScrollDy

                // Mirrors the upward rule: the nearest anchor wins below the threshold, and a
                // medium downward delta (-101 to -24 px) while above the anchor also snaps there.
                if ((dragSpeed > -SCROLL_THRESHOLD && dragSpeed <= SCROLL_THRESHOLD) && peekDiffer < expandedDiffer && peekDiffer < collapseDiffer
                        || (dragSpeed >= -SCROLL_THRESHOLD - 1 && dragSpeed <= -SCROLL_THRESHOLD_SMALL + 1 && fromTop < anchorOffset)) {
                    top = anchorOffset
                    targetState = STATE_INITIAL
                } else if (dragSpeed >= -SCROLL_THRESHOLD && expandedDiffer <= collapseDiffer) {
                    top = mMinOffset
                    targetState = STATE_EXPANDED
                } else {
                    top = mMaxOffset
                    targetState = STATE_COLLAPSED
                }
            }
        }
        // smoothSlideViewTo returns true while movement remains; the state is then SETTLING and
        // the target state is handed to a runnable posted on the next animation frame.
        if (mViewDragHelper!!.smoothSlideViewTo(child, child.left, top)) {
            setStateImmediate(STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(this, child, targetState))
        } else {
            setStateImmediate(targetState)
        }
        mNestedScrolled = false
    }

    override fun onNestedPreFling( coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float ): Boolean {
        // Recorded before the blocking check, so onStopNestedScroll sees the fling even when this
        // returns early.
        isThisScrollingFling = true
        if (blockDragging) return false

        // The threshold that separates an extreme fling from a normal one, e.g. minimum 50 px/s
        // gives 1000 px/s.
        val maxScrollVelocity = mMinimumFlingVelocity*EXTREME_FLING_VELOCITY_MULTIPLIER

        if( flingEnabled ) {
            // Fling shortcuts apply only mid-drag; positive velocity moves the sheet up. From
            // INITIAL any fling expands or collapses; from COLLAPSED or EXPANDED a normal fling
            // stops at INITIAL and an extreme one goes to the far end.
            when( mState ) {
                STATE_DRAGGING -> {
                    when {
                        mStateBeforeDragging == STATE_INITIAL && velocityY >= mMinimumFlingVelocity -> {
                            setState(STATE_EXPANDED)
                            return true
                        }
                        mStateBeforeDragging == STATE_COLLAPSED && velocityY >= mMinimumFlingVelocity && velocityY < maxScrollVelocity -> {
                            setState(STATE_INITIAL)
                            return true
                        }
                        mStateBeforeDragging == STATE_COLLAPSED && velocityY >= maxScrollVelocity -> {
                            setState(STATE_EXPANDED)
                            return true
                        }
                        mStateBeforeDragging == STATE_INITIAL && velocityY <= -mMinimumFlingVelocity -> {
                            setState(STATE_COLLAPSED)
                            return true
                        }
                        mStateBeforeDragging == STATE_EXPANDED && velocityY <= -mMinimumFlingVelocity && velocityY > -maxScrollVelocity -> {
                            setState(STATE_INITIAL)
                            return true
                        }
                        mStateBeforeDragging == STATE_EXPANDED && velocityY <= -maxScrollVelocity -> {
                            setState(STATE_COLLAPSED)
                            return true
                        }
                    }
                }
            }
        }
        // Otherwise the fling is consumed on the scrolling child unless the sheet is expanded,
        // where the default behavior decides.
        return ((target === mNestedScrollingChildRef!!.get() && (mState != STATE_EXPANDED ||
                super.onNestedPreFling( coordinatorLayout, child, target, velocityX, velocityY ))))
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // Read before the parent relays out the child, so a sheet that is mid-drag or settling can
        // be put back where it was.
        val savedTop = child.top
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection)
        // Offset the bottom sheet
        mParentHeight = parent.height
        val peekHeight: Int = if (mPeekHeightAuto) {
            if (mPeekHeightMin == 0) {
                mPeekHeightMin = parent.resources.getDimensionPixelSize(MaterialR.dimen.design_bottom_sheet_peek_height_min)
            }
            // Auto peek shows everything below a 16:9 box of the parent width: parent 2000x1080
            // gives 2000 - 607 = 1393 px, unless the minimum is larger.
            max(mPeekHeightMin, mParentHeight - parent.width * 9 / 16)
        } else {
            mPeekHeight
        }
        // For parent height 2000 and child height 1800 this gives 200; mMaxOffset with peek 1393
        // is max(607, 200) = 607.
        mMinOffset = max(0, mParentHeight - child.height)
        mMaxOffset = max(mParentHeight - peekHeight, mMinOffset)
        // With ratio 0.5 and parent 2000 the anchor is 2000 - 1000 = 1000; it is never above the
        // expanded offset.
        anchorOffset = max(mParentHeight - (mParentHeight*(1F - initialPeekRatio)).toInt(), mParentHeight - child.height)

        when( mState ) {
            STATE_EXPANDED -> {
                // The parent has just laid the child out at top 0, so offsetting by the target
                // offset places it there exactly.
                ViewCompat.offsetTopAndBottom(child, mMinOffset)
            }
            STATE_COLLAPSED -> {
                ViewCompat.offsetTopAndBottom(child, mMaxOffset)
            }
            // A HIDDEN state on a non-hideable sheet leaves the child where the parent put it.
            STATE_HIDDEN -> if (mHideable) {
                ViewCompat.offsetTopAndBottom(child, mParentHeight)
            }
            STATE_INITIAL -> {
                // Without an initial peek ratio the initial state rests at the collapsed position
                if (initialPeekRatio == -1F) {
                    ViewCompat.offsetTopAndBottom(child, mMaxOffset)
                } else {
                    ViewCompat.offsetTopAndBottom(child, anchorOffset)
                }
            }
            STATE_DRAGGING, STATE_SETTLING -> {
                // Restores the top saved before the parent relayout so an ongoing drag or settle
                // is not interrupted.
                ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
            }
        }
        // The drag helper is created once and kept across layouts.
        if (mViewDragHelper == null) {
            // Initialize the ViewDragHelper
            mViewDragHelper = ViewDragHelper.create(parent, mDragCallback)
        }
        mViewRef = WeakReference(child)

        mNestedScrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: V, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int ): Boolean {
        // topSnapPadding is passed as height already used, reducing the height the sheet may
        // measure to.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, topSnapPadding)
        return true
    }

    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, stateUncasted: Parcelable ) {
        (stateUncasted as SheetSavedState).apply {
            // Assigning through the setter also posts the restored state to the LiveData.
            super.onRestoreInstanceState(parent, child, superState!!)
            // Intermediate states are restored as collapsed state
            mState = if (state == STATE_DRAGGING || state == STATE_SETTLING) {
                STATE_COLLAPSED
            } else {
                state
            }
        }
    }

    override fun onSaveInstanceState( parent: CoordinatorLayout, child: V ): Parcelable {
        // Saves only the state; offsets are recomputed by the next onLayoutChild.
        return SheetSavedState( super.onSaveInstanceState( parent, child )!!, mState)
    }

    /*
    *
    * HELPER FUNCTIONS
    * ______________________________________________________________________
    *
    */

    internal var mActivePointerId = 0

    /**
     * True for a gesture that started outside both the sheet and its scrolling child, or while the
     * sheet is not shown; such events are not intercepted or consumed.
     */
    private var mIgnoreEvents = false

    /**
     * Recycles the tracker so a new one is obtained on the next event of the gesture.
     */
    private fun reset() {
        mActivePointerId = MotionEvent.INVALID_POINTER_ID
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
    }

    internal fun shouldHide( child: View, yvel: Float ): Boolean {
        if (mSkipCollapsed) {
            return true
        }
        // A sheet above the collapsed offset never hides.
        if (child.top < mMaxOffset) {

            return false
        }
        // Projects the release forward: max 1000, peek 300, top 1050, velocity 2000 px/s gives
        // 1050 + 200 = 1250, 250 px past collapsed, 250/300 = 0.83 > 0.5, so it hides.
        val newTop = child.top + yvel * HIDE_FRICTION
        val proposedTop = newTop - mMaxOffset
        val hideFriction = abs(proposedTop) / (if (mPeekHeightAuto) mParentHeight - mMaxOffset else mPeekHeight)
        return hideFriction > HIDE_THRESHOLD
    }

    internal fun startSettlingAnimation(child: View?, state: Int ) {
        // Maps each resting state to its top offset; DRAGGING, SETTLING and unknown values throw,
        // as does HIDDEN when not hideable.
        val top: Int = when (state) {
            STATE_COLLAPSED -> mMaxOffset
            STATE_EXPANDED -> mMinOffset
            STATE_INITIAL -> if (initialPeekRatio == -1F) mMaxOffset else anchorOffset
            STATE_HIDDEN -> if (mHideable) {
                mParentHeight
            } else {
                throw IllegalArgumentException("Illegal state argument: $state")
            }
            else -> throw IllegalArgumentException("Illegal state argument: $state")
        }
        val dragHelper = mViewDragHelper!!
        // Requires a prior layout for the drag helper; if the child is already at the target, the
        // state is set directly with no animation.
        if (dragHelper.smoothSlideViewTo(child!!, child.left, top)) {
            setStateImmediate(STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(this, child, state))
        } else {
            setStateImmediate(state)
        }
    }
}
