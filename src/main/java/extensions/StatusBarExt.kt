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

/**
 * Lets the content show through the status bar area: the translucent status bar view that
 * makeStatusBarTranslucent puts over it becomes transparent. Does nothing before that view exists.
 */
fun Activity.makeStatusBarTransparent() {
    findViewById<android.view.View>(statusbar.R.id.statusbar_translucent_view)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
}

/** Covers the status bar area with the translucent status bar view in white, as over a toolbar. */
fun Activity.makeStatusBarOpaque() {
    findViewById<android.view.View>(statusbar.R.id.statusbar_translucent_view)?.setBackgroundColor(android.graphics.Color.WHITE)
}
