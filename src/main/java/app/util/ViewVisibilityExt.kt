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
