package util

import android.view.View

/** Scrolls the view's content to the vertical position [y], keeping its horizontal one. */
fun View.setScrollPosition(y: Int) {
    scrollTo(scrollX, y)
}
