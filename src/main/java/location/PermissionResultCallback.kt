/*
 * Turns the answer from a location-setting or permission request into a LocationPermissionResult
 * for the caller, then refreshes the location manager's permission state. kind decides how the raw
 * value is read. With 0, it expects a Boolean from the setting flow. With 1 or any other value, it
 * expects a PermissionGroup.
 */
package location

import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult as PermissionStatus
import android.Manifest
import app.adapter.PermissionUtils
import app.navigation.progress.Logger
import permission.PermissionGroup

class PermissionResultCallback(
    val kind: Int,
    val helper: LocationPermissionHelper,
    val callback: (PermissionStatus) -> Unit
) : (Any) -> Unit {

    private companion object {
        private const val MANAGED_CONFIGURATION_PROVIDER_LOCATION = 0
        private const val MANAGED_CONFIGURATION_PROVIDER_FINE_LOCATION = 1
    }

    override fun invoke(value: Any) {
        when (kind) {
            MANAGED_CONFIGURATION_PROVIDER_LOCATION -> {
            // When the setting flow reports false, no status is delivered, though the state is
            // still refreshed. When it reports true, access is checked again rather than trusted.
            if (value as Boolean) {
                when {
                    helper.hasLocationAccess() -> callback(PermissionStatus.PERMISSION_GRANTED)
                    helper.isPermissionGranted() -> callback(PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED)
                    else -> callback(PermissionStatus.PERMISSION_DENIED)
                }
            }
            helper.locationManager.refreshPermissionState()
        }
            MANAGED_CONFIGURATION_PROVIDER_FINE_LOCATION -> {
            val permissionGroup = value as PermissionGroup
            if (permissionGroup.allGranted()) {
                if (Logger.isLocationEnabled(helper.getActivity())) {
                    callback(PermissionStatus.PERMISSION_GRANTED)
                } else {
                    callback(PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED)
                }
            } else {
                // After a denial, a rationale-worthy state means the user can be asked again.
                // Otherwise the request can no longer be shown.
                if (PermissionUtils.shouldShowRationale(
                        helper.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    callback(PermissionStatus.PERMISSION_DENIED)
                } else {
                    callback(PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS)
                }
            }
            helper.locationManager.refreshPermissionState()
        }
            else -> {
            // This branch serves the request made from system settings, which the helper creates
            // with kind 2. Any denial here is reported as final.
            val permissionGroup = value as PermissionGroup
            if (permissionGroup.allGranted()) {
                if (Logger.isLocationEnabled(helper.getActivity())) {
                    callback(PermissionStatus.PERMISSION_GRANTED)
                } else {
                    callback(PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED)
                }
            } else {
                callback(PermissionStatus.PERMISSION_DENIED_NO_MORE_REQUESTS)
            }
            helper.locationManager.refreshPermissionState()
        }
    }
    }
}
