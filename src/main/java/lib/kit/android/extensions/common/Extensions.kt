package lib.kit.android.extensions.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Toast

/** Opens the dialer with [number] for a result under [requestCode]; without a dialer, toasts [notSupportedMessage]. */
fun Activity.callNumber(number: String, requestCode: Int, notSupportedMessage: String) {
    try {
        startActivityForResult(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")), requestCode)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, notSupportedMessage, Toast.LENGTH_LONG).show()
    }
}

/** Fades the view out and then hides it. */
fun View.fadeToGone() {
    animate().alpha(0f).withEndAction { visibility = View.GONE; alpha = 1f }
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun logException(message: String, throwable: Throwable) {
    Log.e("MapActivity", message, throwable)
}

/** Tints every item icon of the menu with [color]. */
fun Menu.tintIcons(color: Int) {
    for (i in 0 until size()) getItem(i).icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}
