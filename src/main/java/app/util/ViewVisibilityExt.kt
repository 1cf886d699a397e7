package app.util

import android.view.View

/** Shows the view when [visible] is true, else makes it gone. */
fun View.visible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Hides the view and keeps the space it takes. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Hides a View.
 * Sets the `visibility` property of the View to [View.GONE].
 */
fun View?.hide() {
    this?.visibility = View.GONE
}

/**
 * Hides a View, preserving original dimensions.
 * Sets the `visibility` property of the View to [View.INVISIBLE].
 */
fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * Shows a View.
 * Sets the `visibility` property of the View to [View.VISIBLE].
 */
fun View?.show() {
    this?.visibility = View.VISIBLE
}
