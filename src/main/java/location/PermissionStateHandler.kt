package location

import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult as PermissionStatus

/**
 * Maps a permission status to the next step. It runs onGranted, reports the reason to the
 * callback, or, for a plain denial, goes back through ensureLocationAccess, which checks again and
 * shows the dialog if access is still missing.
 */
class PermissionStateHandler(
    val helper: LocationPermissionHelper,
    val reason: LocationReason,
    val onGranted: () -> Unit,
    val callback: ((LocationReason) -> Unit)?
) : (PermissionStatus) -> Unit {

    override fun invoke(status: PermissionStatus) {
        when (status) {
            PermissionStatus.PERMISSION_GRANTED -> onGranted()
            PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS -> callback?.invoke(reason)
            PermissionStatus.PERMISSION_DENIED -> helper.ensureLocationAccess(onGranted, callback)
            PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED -> callback?.invoke(reason)
        }
    }
}
