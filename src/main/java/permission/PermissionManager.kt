/*
 * Tracks runtime permission checks for the host. The constructor collects every permission name
 * declared as a static field of Manifest.permission. partitionRequests stamps each requested
 * Permission with its current state and sorts groups into ready and still-to-request lists. The
 * two result callbacks re-evaluate every entry in pendingRequests, run its action and empty the
 * set. partitionRequests never adds to pendingRequests, so entries must be placed there before a
 * result arrives, or their actions will not run.
 */
package permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import app.adapter.PermissionUtils
import app.host.HostCallbacks
import app.navigation.progress.Logger
import app.security.AppUtils
import androidx.core.content.ContextCompat
import android.app.Activity as HostActivity

/**
 * A class that manages permission requests
 */
class PermissionManager(private val context: Context) : HostCallbacks {

    /**
     * set of pending requests waiting for a permission result
     */
    @Volatile
    var pendingRequests = hashSetOf<PermissionPendingRequest>()

    /**
     * set of AndroidManifest permissions strings
     */
    val manifestPermissions = HashSet<String>(1)

    /**
     * Holds names that partitionRequests found denied with a rationale to show; entries are only
     * ever added.
     */
    val rationalePermissions = HashSet<String>()

    init {
        synchronized(this) {
            // Reflection over the public static fields of Manifest.permission yields the
            // permission strings the platform defines. Names outside this set are later marked
            // NOT_FOUND without asking the system.
            Manifest.permission::class.java.fields.filter { java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
                try {
                    manifestPermissions.add(it[""].toString())
                } catch (e: IllegalAccessException) {
                    // A field that cannot be read is logged and skipped, and the rest of the set
                    // is still filled.
                    Logger.error("Could not access field", e)
                }
            }
        }
    }

    /**
     * Updates the state of every permission in the requests and splits their groups.
     * @param activity the activity used to check the permissions
     * @param requests the requests whose groups are checked
     * @return the groups that need no request first, the groups still to be requested second
     */
    @Suppress("DuplicatedCode")
    fun partitionRequests(activity: HostActivity, requests: ArrayList<PermissionRequest>): Pair<List<PermissionPendingRequest>, List<PermissionPendingRequest>> {
        val pending = arrayListOf<PermissionPendingRequest>()
        val granted = arrayListOf<PermissionPendingRequest>()
        for (permissionRequest in requests) {
            permissionGroupLoop@ for (permissionGroup in permissionRequest.permissions) {
                permissionLoop@ for (permission in permissionGroup.permissions) {

                    //check whether the permission is registered ...
                    if (!manifestPermissions.contains(permission.name)) {
                        permission.state = PermissionState.NOT_FOUND
                        continue@permissionLoop
                    }

                    val name = permission.name

                    //check the level of permission granted
                    if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {

                        //should we show an explanation?
                        if (PermissionUtils.shouldShowRationale(activity, name)) {
                            permission.state = PermissionState.DENIED_RATIONALE
                            rationalePermissions += name
                        } else {
                            // no explanation needed, we can request the permission.
                            permission.state = PermissionState.DENIED
                        }

                    } else {
                        permission.state = PermissionState.GRANTED
                    }

                }

                val action = permissionRequest.action

                // An all-granted or empty group goes to the first list. Otherwise the group goes
                // to pending as soon as one member has a state other than NOT_FOUND. A group whose
                // members are all NOT_FOUND lands in the first list although nothing is granted.
                // For example, [CAMERA denied, unknown name] is pending, but [unknown name] alone
                // is not.
                if (permissionGroup.allGranted()) {
                    granted += PermissionPendingRequest(permissionGroup, action)
                } else {
                    for (permission in permissionGroup.permissions) {
                        if (permission.state != PermissionState.NOT_FOUND) {
                            // build up the set of pending requests that must be fulfilled for the [activity]
                            pending += PermissionPendingRequest(permissionGroup, action)
                            // Leaves the member loop, so each group is added to pending at most
                            // once.
                            continue@permissionGroupLoop
                        }
                    }
                    granted += PermissionPendingRequest(permissionGroup, action)
                }
            }

        }
        return granted to pending
    }

    /**
     * The ActivityResult contents are not read. Every pending permission is re-queried, and any
     * that is not granted becomes DENIED_RATIONALE; each action then runs and the set is emptied.
     */
    fun onActivityResult(activityResult: ActivityResult) {
        synchronized(this) {
            val iterator = pendingRequests.iterator()

            request@ while (iterator.hasNext()) {
                val request = iterator.next()

                for (permission in request.permission.permissions) {

                    permission.state = if (AppUtils.hasPermission(context, permission.name)) {
                        PermissionState.GRANTED
                    } else {
                        PermissionState.DENIED_RATIONALE
                    }

                }

                // The action is held softly. If it has already been collected, get() returns null,
                // the action is skipped and the request is still removed.
                request.action.get()?.invoke(request.permission)

                iterator.remove()

            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        synchronized(this) {
            // Uses the shorter of the two arrays, so mismatched lengths cannot index past either
            // one. With three names and two results, the third name is ignored.
            val size = if (permissions.size > grantResults.size) {
                grantResults.size
            } else {
                permissions.size
            }

            synchronized(this) {
                val iterator = pendingRequests.iterator()

                // requestCode is not checked: every pending request is updated from this result
                // and then removed, even if none of its permissions appear in it.
                whileRequests@ while (iterator.hasNext()) {

                    val request = iterator.next()
                    // update permission state based on system response
                    for (i in 0 until size) {
                        for (permission in request.permission.permissions) {
                            if (permission.name == permissions[i]) {
                                // Any grant code other than the two PackageManager constants marks
                                // the permission NOT_FOUND.
                                when (grantResults[i]) {
                                    PackageManager.PERMISSION_DENIED -> {
                                        // A denial keeps DENIED_RATIONALE when partitionRequests
                                        // had already set it, and otherwise becomes DENIED.
                                        permission.state = if (permission.state == PermissionState.DENIED_RATIONALE) {
                                            PermissionState.DENIED_RATIONALE
                                        } else {
                                            PermissionState.DENIED
                                        }
                                    }
                                    PackageManager.PERMISSION_GRANTED -> {
                                        permission.state = PermissionState.GRANTED
                                    }
                                    else -> permission.state = PermissionState.NOT_FOUND
                                }
                            }
                        }
                    }

                    request.action.get()?.invoke(request.permission)

                    iterator.remove()

                }

            }
        }
    }

    /**
     * The remaining HostCallbacks methods do nothing, and the two Boolean ones always return
     * false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // no op
        return false
    }

    override fun clearResources() {
        // no op
    }

    override fun onBackPressed(): Boolean {
        // no op
        return false
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        // no op
    }
}
