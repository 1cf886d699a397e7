package ui.widget.listener

import android.view.View

/** Touch listeners of the custom widgets. */
object TouchBlocker {
    /** Consumes every touch, so the view ignores taps while it is busy. */
    @JvmField
    val blocking = View.OnTouchListener { _, _ -> true }
}
