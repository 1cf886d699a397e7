package permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import java.lang.ref.SoftReference

/**
 * A screen that asks for runtime permissions through its [permissionManager]; the action gets the
 * group of the asked permissions with their states, at once when nothing is left to ask, else
 * when the answer comes back.
 */
interface PermissionDelegate {

    val hostingActivity: AppCompatActivity?

    val permissionManager: PermissionManager

    /**
     * Opens the app's system settings; its result goes to [PermissionManager.onActivityResult].
     */
    val permissionLauncher: ActivityResultLauncher<Intent>

    fun requestPermissions(permissions: Array<out String>, action: (PermissionGroup) -> Unit) {
        request(permissions, action, fromSetting = false)
    }

    /**
     * As [requestPermissions], but what is still missing is asked for on the app's settings
     * screen, for permissions that the platform no longer asks for.
     */
    fun requestPermissionsFromSetting(permissions: Array<out String>, action: (PermissionGroup) -> Unit) {
        request(permissions, action, fromSetting = true)
    }

    private fun request(permissions: Array<out String>, action: (PermissionGroup) -> Unit, fromSetting: Boolean) {
        val activity: Activity = hostingActivity ?: return
        val group = PermissionGroup().apply { this.permissions = permissions.map { Permission(it) } }
        val callback = FragmentCheckCallback(this, action, arrayOf(*permissions), if (fromSetting) 1 else 0)
        val request = PermissionRequest(listOf(group), SoftReference<(PermissionGroup) -> Unit>(callback))
        val (answered, pending) = permissionManager.partitionRequests(activity, arrayListOf(request))
        answered.forEach { it.action.get()?.invoke(it.permission) }
        if (pending.isEmpty()) return
        synchronized(permissionManager) { permissionManager.pendingRequests.addAll(pending) }
        if (fromSetting) {
            permissionLauncher.launch(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(*permissions), PERMISSION_REQUEST_CODE)
        }
    }

    companion object {
        const val PERMISSION_REQUEST_CODE = 23424
    }
}
