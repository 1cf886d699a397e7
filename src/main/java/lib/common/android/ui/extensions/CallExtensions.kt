package lib.common.android.ui.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the dialer with [number]; its return reaches onActivityResult under [requestCode]. */
fun Activity.callPhoneNumber(number: String, requestCode: Int) {
    try {
        startActivityForResult(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")), requestCode)
    } catch (e: ActivityNotFoundException) {
        // No dialer is available on this device; nothing to open.
    }
}
