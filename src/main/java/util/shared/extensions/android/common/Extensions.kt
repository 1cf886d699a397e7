package util.shared.extensions.android.common

import android.graphics.PorterDuff
import android.util.Log
import android.view.Menu

/** Logs [message] at debug level under the receiver's class name. */
fun Any.logd(message: String) {
    Log.d(javaClass.simpleName, message)
}

/** Tints every item icon of the menu with [color]. */
fun Menu.tintAll(color: Int) {
    for (i in 0 until size()) getItem(i).icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}
