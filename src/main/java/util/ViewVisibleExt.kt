package util

import android.view.View

/** Shows the view when [visible] is true, else makes it gone. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
