package extensions

import android.annotation.SuppressLint
import android.app.Activity

/**
 * The height of the system status bar in pixels, from the platform's status_bar_height dimension;
 * 0 when the platform has none.
 */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Activity.getStatusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
