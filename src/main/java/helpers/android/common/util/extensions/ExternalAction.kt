package helpers.android.common.util.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The external action dialog's positive button: opens the app's system settings page.
 */
fun startExternalAction(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
}
