/*
 * Tracks Android runtime permission requests and reports each requested Permission back through
 * the callback stored in its PermissionRequest. On construction it collects the permission strings
 * from Manifest.permission by reflection, and any node whose string is not in that set is marked
 * NOT_FOUND. A request call first classifies every node against the current grant state.
 * Permissions that are already resolved are called back at once; the rest are stored in
 * mPendingRequests and shown either in the system permission dialog or on the app's settings
 * screen. The host forwards onRequestPermissionsResult or onActivityResult here, which fills in
 * the pending results, invokes their callbacks and empties the pending set.
 */
package de.renmeno.mobile.travelsuite.util.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import de.renmeno.mobile.travelsuite.util.LifecycleCallbackAdapter
import de.renmeno.mobile.travelsuite.util.logger.loge
import java.util.Random

/**
 * Helper class to facilitate management against Android runtime permissions.
 */
class PermissionsManager(var context: Context) : LifecycleCallbackAdapter {

    // A set that allow us to check the permissions of the app
    private val mPermissions = HashSet<String>(1)

    // A set that holds the requests still waiting for a permission result
    @Volatile
    private var mPendingRequests = HashSet<PermissionPendingRequest>()

    /**
     * Every permission string that getPermissionsListToRequest classifies as DENIED_RATIONALE is
     * added here, and entries are never removed.
     */
    private val mDeniedPermissionMap = HashSet<String>()

    /**
     * Handles any permission related work needed for versions earlier than Android M
     */
    private fun doPermissionWorkBeforeAndroidM(context: Context, permissions: List<PermissionRequest>) {
        // Below Android M, permissions are granted at install time and there is no dialog, so each
        // node is classified directly and each Permission's action runs synchronously, once.
        for (permissionReq in permissions) {
            for (permission in permissionReq.permissions) {
                for (permissionNode in permission.permissionArray) {
                    // The NOT_FOUND check comes first, so strings unknown to this platform's
                    // Manifest.permission never reach checkSelfPermission.
                    if (!mPermissions.contains(permissionNode.permission))
                        permissionNode.permissionResult = PermissionResult.NOT_FOUND
                    else if (ContextCompat.checkSelfPermission(
                            context,
                            permissionNode.permission
                        ) != PackageManager.PERMISSION_GRANTED
                    )
                        permissionNode.permissionResult = PermissionResult.DENIED
                    else
                        permissionNode.permissionResult = PermissionResult.GRANTED
                }
                // The action runs only after every node of this Permission has a result; if its
                // SoftReference has been cleared, nothing is invoked.
                permissionReq.action.get()?.invoke(permission)
            }
        }
    }

    /**
     * Dissects the permission node and extracts the list of permissions that needs to be sent to `requestPermissions`.
     */
    private fun getPermissionsListToRequest(
        activity: Activity,
        permissions: List<PermissionRequest>
    ): Pair<List<PermissionPendingRequest>, List<PermissionPendingRequest>> {
        // Permissions that still need the user go here, paired with the same action reference.
        val listToRetry = mutableListOf<PermissionPendingRequest>()
        val listToCallback = mutableListOf<PermissionPendingRequest>()

        for (permissionReq in permissions) {
            for (permission in permissionReq.permissions) {
                for (permissionNode in permission.permissionArray) {
                    if (!mPermissions.contains(permissionNode.permission))
                        permissionNode.permissionResult = PermissionResult.NOT_FOUND
                    else if (ContextCompat.checkSelfPermission(
                            activity,
                            permissionNode.permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // This returns true when the user has denied the permission before and the
                        // system suggests showing an explanation, which is why it is
                        // DENIED_RATIONALE rather than plain DENIED.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                permissionNode.permission
                            )
                        ) {
                            permissionNode.permissionResult = PermissionResult.DENIED_RATIONALE
                            mDeniedPermissionMap.add(permissionNode.permission)
                        }
                        else
                            permissionNode.permissionResult = PermissionResult.DENIED
                    } else
                        permissionNode.permissionResult = PermissionResult.GRANTED
                }
                // The split is made per Permission, not per node, using its own isGranted() and
                // isNotFound() after all its nodes are classified.
                if (permission.isGranted() || permission.isNotFound())
                    listToCallback.add(PermissionPendingRequest(permission, permissionReq.action))
                else
                    listToRetry.add(PermissionPendingRequest(permission, permissionReq.action))
            }
        }

        // The first list is the callback list and the second is the retry list; both callers
        // destructure them in that order.
        return listToCallback to listToRetry
    }

    /**
     * Initializes the list of permissions by taking all public static fields from the [android.Manifest.permission] class.
     */
    @Synchronized
    private fun initializePermissionsMap() {
        // The fields of Manifest.permission are static String constants, so the receiver passed to
        // get is ignored.
        for (f in Manifest.permission::class.java.fields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) }) {
            try {
                mPermissions.add((f.get("")).toString())
            } catch (e: IllegalAccessException) {
                loge("Could not access field", e)
            }
        }
    }

    /**
     * Called when permissions results come back from the callback of requestPermissions
     */
    @Synchronized
    private fun notifyPermissionsChange(permissions: Array<out String>, grantResults: IntArray) {
        // Using the shorter length keeps mismatched arrays in bounds: with 3 names and 2 results,
        // n is 2 and the third name is ignored.
        val n = if (permissions.size < grantResults.size) permissions.size else grantResults.size

        synchronized(this) {
            val iterator = mPendingRequests.iterator()
            while (iterator.hasNext()) {
                val it = iterator.next()
                // Every pending entry is compared with every returned name; a node whose name was
                // not returned keeps its earlier result.
                for (i in 0 until n) run {
                    for (permission in it.permission.permissionArray) {
                        if (permission.permission == permissions[i]) {
                            // Any grant value other than GRANTED or DENIED maps to NOT_FOUND.
                            permission.permissionResult = when (grantResults[i]) {
                                PackageManager.PERMISSION_GRANTED -> PermissionResult.GRANTED
                                PackageManager.PERMISSION_DENIED -> {
                                    if (permission.shouldShowRationale())
                                        PermissionResult.DENIED_RATIONALE
                                    else
                                        PermissionResult.DENIED
                                }
                                else -> PermissionResult.NOT_FOUND
                            }
                        }
                    }
                }
                // Execute callback
                it.action.get()?.invoke(it.permission)
                // Removing through the iterator avoids a ConcurrentModificationException. Every
                // pending entry is invoked and removed, whether or not any name matched.
                iterator.remove()
            }
        }
    }

    /**
     * Interface callback for the [Intent] to the settings screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the fixed settings-screen code is handled; the settings screen returns no
        // per-permission results, so the grant state is read again.
        if (requestCode == PERMISSION_REQUEST_CODE)
            notifyPermissionsChange()
    }

    /**
     * Interface callback for {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // requestCode is not compared here, since requestPermissionsForResult sends a random code.
        notifyPermissionsChange(permissions, grantResults)
    }

    /**
     * Requests the missing permissions at runtime and invokes each action with its result.
     */
    @Synchronized
    fun requestPermissionsForResult(activity: Activity?, requests: List<PermissionRequest>) {
        // A null activity is a silent no-op and no callback is invoked.
        activity ?: return

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            doPermissionWorkBeforeAndroidM(activity, requests)
        } else {
            // Check what the user allowed and what is remaining.
            val (callbackList, permissionList) = getPermissionsListToRequest(activity, requests)
            // Both lists are empty only when the requests contain no Permission at all; in that
            // case any leftover pending entries are discarded.
            if (callbackList.isEmpty() && permissionList.isEmpty()) {
                mPendingRequests.clear()
                return
            }

            // Execute the action for the permissions already resolved.
            callbackList.forEach {
                it.action.get()?.invoke(it.permission)
                // Removing the entry drops an equal one, if any, that was left pending from an
                // earlier call.
                mPendingRequests.remove(it)
            }

            // Request the permission for the list that remains.
            if (permissionList.isNotEmpty()) {
                // The names are flattened and deduplicated, so each string is asked once: nodes
                // [CAMERA] and [CAMERA, RECORD_AUDIO] yield [CAMERA, RECORD_AUDIO].
                val permissionArray =
                    permissionList.map {
                        it.permission.permissionArray.map { it.permission }
                    }.flatten().distinct().toTypedArray()
                // The entries are added before the dialog opens, so that notifyPermissionsChange
                // can find them when the results arrive.
                mPendingRequests.addAll(permissionList)
                // nextInt(50000) + 1 gives a request code from 1 to 50000.
                ActivityCompat.requestPermissions(activity, permissionArray, Random().nextInt(50000) + 1)
            }
        }
    }

    /**
     * Opens the app's settings screen for the missing permissions; results arrive in [onActivityResult].
     */
    @Synchronized
    fun requestPermissionsSettingForResult(activity: Activity?, requests: List<PermissionRequest>) {
        // This follows the same flow as requestPermissionsForResult, except that unresolved
        // permissions are sent to the settings screen instead of the dialog.
        activity ?: return

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            doPermissionWorkBeforeAndroidM(activity, requests)
        } else {
            // Check what the user allowed and what is remaining.
            val (callbackList, permissionList) = getPermissionsListToRequest(activity, requests)
            if (callbackList.isEmpty() && permissionList.isEmpty()) {
                mPendingRequests.clear()
                return
            }

            // Execute the action for the permissions already resolved.
            callbackList.forEach {
                it.action.get()?.invoke(it.permission)
                mPendingRequests.remove(it)
            }

            // Request the permission for the list that remains.
            if (permissionList.isNotEmpty()) {
                val permissionArray = permissionList.map {
                    it.permission.permissionArray.map { p ->
                        p.permission
                    }
                }.flatten().distinct().toTypedArray()
                // These entries are resolved in onActivityResult once the user returns with
                // PERMISSION_REQUEST_CODE.
                mPendingRequests.addAll(permissionList)
                // This opens the app's details screen, where the user toggles permissions by hand.
                activity.startActivityForResult(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    ),
                    PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Called when permissions results come back from settings screen
     */
    @Synchronized
    private fun notifyPermissionsChange() {
        // Each node is checked again with the stored context; anything not granted becomes
        // DENIED_RATIONALE, never DENIED or NOT_FOUND.
        val iterator = mPendingRequests.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            for (permission in it.permission.permissionArray) {
                permission.permissionResult = if (ContextCompat.checkSelfPermission(context, permission.permission) == PackageManager.PERMISSION_GRANTED)
                    PermissionResult.GRANTED
                else PermissionResult.DENIED_RATIONALE
            }

            // Execute callback
            it.action.get()?.invoke(it.permission)
            iterator.remove()
        }
    }

    /**
     * This runs after the property initializers declared above it, so mPermissions already exists
     * when it is filled.
     */
    init {
        initializePermissionsMap()
    }

    companion object {
        /**
         * The same constant is used by startActivityForResult and checked in onActivityResult.
         */
        private const val PERMISSION_REQUEST_CODE = 23424
    }

}
