/*
 * Supplies default methods that let a hosting activity request permissions, either directly or
 * through the settings path. Each method builds one request whose callback counts granted results.
 * Once that count reaches the number of requested strings, it notifies the activity and its
 * fragments that implement PermissionChangeListener. It then passes every result on to the
 * caller's action.
 */
package de.renmeno.mobile.travelsuite.util.permissions

import androidx.appcompat.app.AppCompatActivity

interface PermissionDelegate {

    val hostingActivity: AppCompatActivity?

    val permissionManager: PermissionsManager

    fun requestPermissions(permissions: Array<out String>, action: (Permission) -> Unit) {
        // The closure captures the count, so it persists across callbacks: requesting two
        // permissions, a first granted result gives 1 of 2 and notifies no one, and a second gives
        // 2 and notifies the listeners.
        var grantedCount = 0
        PermissionBuilder().buildPermissionRequest(*permissions) { permission ->
            if (permission.isGranted()) grantedCount++
            val allGranted = grantedCount == permissions.size
            // Find activity to notify, about changed permission
            (hostingActivity as? PermissionChangeListener)?.let {
                if (allGranted) {
                    it.onPermissionGranted(*permissions)
                }
            }
            // Find all fragments defined in activity, to notify about changed permission
            hostingActivity?.supportFragmentManager?.let {
                val fragmentManager = it
                // This reaches only fragments held directly by the activity's fragment manager,
                // not nested child fragments.
                fragmentManager.fragments?.forEach { fragment ->
                    if (allGranted && fragment is PermissionChangeListener) {
                        fragment.onPermissionGranted(*permissions)
                    }
                }
            }
            // Runs for every result, granted or not, after any listener notification.
            action(permission)
        }.request(
            hostingActivity,
            permissionManager
        )
    }

    fun requestPermissionsFromSetting(permissions: Array<out String>, action: (Permission) -> Unit) {
        // Uses the same counting as requestPermissions and differs only in passing fromSettings as
        // true.
        var grantedCount = 0
        PermissionBuilder().buildPermissionRequest(*permissions) { permission ->
            if (permission.isGranted()) grantedCount++
            val allGranted = grantedCount == permissions.size
            // Find activity to notify, about changed permission
            (hostingActivity as? PermissionChangeListener)?.let {
                if (allGranted) {
                    it.onPermissionGranted(*permissions)
                }
            }
            // Find all fragments defined in activity, to notify about changed permission
            hostingActivity?.supportFragmentManager?.let {
                val fragmentManager = it
                fragmentManager.fragments?.forEach { fragment ->
                    if (allGranted && fragment is PermissionChangeListener) {
                        fragment.onPermissionGranted(*permissions)
                    }
                }
            }
            action(permission)
        }.request(
            hostingActivity,
            permissionManager,
            true
        )
    }

}
