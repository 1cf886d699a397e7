package testing

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** A finger's tap, down then up, at [x],[y] of [target]'s coordinates, dispatched to it as a device does. */
fun tap(target: View, x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
}

/** A tap at [view]'s middle, dispatched to its window's [root]. */
fun tapMiddle(root: View, view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    tap(root, at[0] + view.width / 2f, at[1] + view.height / 2f)
}
