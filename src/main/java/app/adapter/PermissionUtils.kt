package app.adapter

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionUtils {
    /**
     * True when the platform wants the app to explain why it asks for [permission] before asking
     * again, that is after an earlier refusal without "don't ask again".
     */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
