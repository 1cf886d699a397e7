/*
 * Decides and drives the location permission flow for a BaseActivity. It combines the runtime
 * permission, the device location setting and a stored flag recording that the permission was
 * requested once. getCurrentLocationPermissionState reports the state without side effects.
 * requestLocationPermission chooses between the location setting prompt, the system permission
 * dialog and the app settings screen, and showLocationRequestDialog wraps that choice in an
 * explanatory dialog. Results arrive asynchronously through the delegates and are mapped to a
 * LocationPermissionResult that is passed to the caller's callback.
 */
package de.renmeno.mobile.travelsuite.util.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.security.hasPermission
import app.base.BaseActivity
import de.renmeno.mobile.travelsuite.util.extensions.isCompatLocationEnabled
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult.*
import de.renmeno.mobile.travelsuite.util.locationSetting.LocationSettingDelegate
import de.renmeno.mobile.travelsuite.util.permissions.PermissionDelegate
import de.renmeno.tourset.R

class LocationPermissionManager(
    private val context: BaseActivity,
    private val permissionDelegate: PermissionDelegate,
    private val locationSettingDelegate: LocationSettingDelegate,
    private val sharedPreferences: SharedPreferences
) {

    companion object {
        private val PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    }

    fun getCurrentLocationPermissionState(): LocationPermissionResult {
        // Checks run in order. For example, permission denied with no rationale and the flag set
        // gives PERMISSION_DENIED_NO_MORE_REQUESTS, while the same state before any request gives
        // PERMISSION_DENIED, because Android also reports no rationale before the first ask.
        return if (isLocationPermissionGiven() && isLocationEnabled()) {
            PERMISSION_GRANTED
        } else if (isLocationPermissionGiven() && !isLocationEnabled()) {
            PERMISSION_GRANTED_LOCATION_DISABLED
        } else if (!getShouldShowRationale() && getRequestedLocationPermissionBefore()) {
            PERMISSION_DENIED_NO_MORE_REQUESTS
        } else {
            PERMISSION_DENIED
        }
    }

    fun getRequestedLocationPermissionBefore(): Boolean =
        sharedPreferences.getBoolean("REQUESTED_LOCATION_PERMISSION", false)

    fun getShouldShowRationale(): Boolean = ActivityCompat.shouldShowRequestPermissionRationale(context, PERMISSION)

    fun isLocationEnabled(): Boolean = context.isCompatLocationEnabled()

    fun isLocationPermissionGiven(): Boolean = context.hasPermission(PERMISSION)

    fun isLocationPermissionReady(): Boolean =
        isLocationPermissionGiven() && isLocationEnabled()

    fun requestLocationEnabled(callback: (LocationPermissionResult) -> Unit) {
        // The callback runs only when the delegate reports true; a false result leaves it
        // uncalled.
        locationSettingDelegate.requestChangeLocationSetting {
            if (it) {
                if (isLocationPermissionReady()) {
                    callback(PERMISSION_GRANTED)
                } else if (!isLocationPermissionGiven()) {
                    callback(PERMISSION_DENIED)
                } else {
                    callback(PERMISSION_GRANTED_LOCATION_DISABLED)
                }
            }
        }
    }

    fun requestLocationPermission(callback: (LocationPermissionResult) -> Unit) {
        when {
            // With permission held but location off, the setting prompt comes first. Once the
            // permission has been asked for before, a missing rationale means the system dialog
            // would not appear, so the app settings screen is opened instead.
            isLocationPermissionGiven() && !isLocationEnabled() -> requestLocationEnabled(callback)
            else -> when {
                getRequestedLocationPermissionBefore() -> when {
                    getShouldShowRationale() -> requestPermission(callback)
                    else -> requestPermissionFromSetting(callback)
                }
                else -> requestPermission(callback)
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    fun requestPermission(callback: (LocationPermissionResult) -> Unit) {
        permissionDelegate.requestPermissions(arrayOf(PERMISSION)) {
            when {
                it.isGranted() -> when {
                    isLocationEnabled() -> callback(PERMISSION_GRANTED)
                    else -> callback(PERMISSION_GRANTED_LOCATION_DISABLED)
                }
                else -> when {
                    // After a denial, a rationale that is still allowed means the app may ask
                    // again; without it, the user has chosen not to be asked.
                    getShouldShowRationale() -> callback(PERMISSION_DENIED)
                    else -> callback(PERMISSION_DENIED_NO_MORE_REQUESTS)
                }
            }
        }
        // This runs right after the request starts, not in the result callback, and commit writes
        // synchronously, so the flag is set even before the user answers.
        sharedPreferences.edit().putBoolean("REQUESTED_LOCATION_PERMISSION", true).commit()
    }

    fun requestPermissionFromSetting(callback: (LocationPermissionResult) -> Unit) {
        // From the settings screen, a denial is always reported as
        // PERMISSION_DENIED_NO_MORE_REQUESTS.
        permissionDelegate.requestPermissionsFromSetting(arrayOf(PERMISSION)) {
            when {
                it.isGranted() -> when {
                    isLocationEnabled() -> callback(PERMISSION_GRANTED)
                    else -> callback(PERMISSION_GRANTED_LOCATION_DISABLED)
                }
                else -> callback(PERMISSION_DENIED_NO_MORE_REQUESTS)
            }
        }
    }

    fun showLocationRequestDialog(onGranted: () -> Unit) {
        // When permission and setting are both ready, the reason is null, so no dialog is shown
        // and onGranted is not called.
        when {
            !isLocationPermissionGiven() -> LocationUnavailableReason.PERMISSION
            !isLocationEnabled() -> LocationUnavailableReason.DISABLED
            else -> null
        }?.let { reason ->
            AlertDialog.Builder(context).apply {
                setTitle(reason.titleRes)
                setMessage(reason.descriptionRes)
                setPositiveButton(reason.buttonRes) { _, _ ->
                    when (reason) {
                        LocationUnavailableReason.PERMISSION -> requestLocationPermission {
                            when (it) {
                                PERMISSION_GRANTED -> onGranted()
                                // If the permission is granted but location is still off, this
                                // method runs again, and this time it shows the DISABLED dialog.
                                PERMISSION_GRANTED_LOCATION_DISABLED -> showLocationRequestDialog(onGranted)
                                else -> Unit
                            }
                        }
                        else -> requestLocationEnabled {
                            if (it == PERMISSION_GRANTED) {
                                onGranted()
                            }
                        }
                    }

                }
                // Cancelling only dismisses the dialog; neither onGranted nor any request runs.
                setNegativeButton(R.string.location_hint_dialog_cancel) { _, _ -> }
                this@LocationPermissionManager.context.showAlertDialog(this)
            }
        }
    }
}
