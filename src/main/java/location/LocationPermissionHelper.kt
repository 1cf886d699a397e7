/*
 * Coordinates the fine location permission and the device location setting for an activity.
 * requestLocationAccess picks one path: it asks to change the location setting when the permission
 * is held but location is off, it sends the user to system settings when an earlier request was
 * made and no rationale applies, or it requests the permission directly. In each case a
 * PermissionResultCallback turns the answer into a status. ensureLocationAccess runs the action at
 * once when both permission and setting are in place, and otherwise shows a dialog that explains
 * what is missing. A shared preference records that a request was made, and the activity is held
 * weakly.
 */
package location

import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult as PermissionStatus
import android.Manifest
import android.content.SharedPreferences
import app.adapter.PermissionUtils
import app.base.BaseActivity
import app.navigation.progress.Logger
import app.resources6.StringIds
import app.security.AppUtils
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import permission.PermissionDelegate
import location.LocationSettingHost
import java.lang.ref.WeakReference

class LocationPermissionHelper(
    _activity: BaseActivity,
    val locationManager: LocationStateManager,
    val sharedPreferences: SharedPreferences
) {
    companion object {
        private const val REQUESTED_LOCATION_PERMISSION_KEY = "REQUESTED_LOCATION_PERMISSION"
    }

    /**
     * The reference is weak so the helper does not keep a finished activity alive. getActivity
     * throws once the activity has been collected.
     */
    val activityRef: WeakReference<BaseActivity?> = WeakReference(_activity)

    fun getActivity(): BaseActivity {
        return requireNotNull(activityRef.get())
    }

    fun isPermissionGranted(): Boolean {
        return AppUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasLocationAccess(): Boolean {
        return isPermissionGranted() && Logger.isLocationEnabled(getActivity())
    }

    fun requestLocationAccess(callback: (PermissionStatus) -> Unit) {
        when {
            isPermissionGranted() && !Logger.isLocationEnabled(getActivity()) ->
                (getActivity() as LocationSettingHost).requestChangeLocationSetting(
                    PermissionResultCallback(
                        0,
                        this,
                        callback
                    )
                )

            // This flag is set by requestPermission. Once it is set, a rationale-worthy denial
            // asks again in the app. Otherwise the user goes to the system settings screen,
            // because the system dialog may no longer appear.
            sharedPreferences.getBoolean(REQUESTED_LOCATION_PERMISSION_KEY, false) ->
                if (PermissionUtils.shouldShowRationale(
                        getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) requestPermission(callback) else (getActivity() as PermissionDelegate)
                    .requestPermissionsFromSetting(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PermissionResultCallback(2, this, callback)
                    )

            else -> requestPermission(callback)
        }
    }

    fun requestPermission(callback: (PermissionStatus) -> Unit) {
        (getActivity() as PermissionDelegate).requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            PermissionResultCallback(1, this, callback)
        )
        // The flag is written after asking, so the next call can tell a first request from a
        // repeat.
        sharedPreferences.edit().putBoolean(REQUESTED_LOCATION_PERMISSION_KEY, true).apply()
    }

    /**
     * Asks for location access; a grant runs onGranted, anything else tells onResult what is
     * still missing.
     */
    fun onLocationSettingRequired(onGranted: () -> Unit, onResult: ((LocationReason) -> Unit)?) {
        requestLocationAccess { status ->
            when (status) {
                PermissionStatus.PERMISSION_GRANTED -> onGranted()
                PermissionStatus.PERMISSION_GRANTED_LOCATION_DISABLED -> onResult?.invoke(LocationReason.DISABLED)
                else -> onResult?.invoke(LocationReason.PERMISSION)
            }
        }
    }

    fun runIfGranted(onGranted: () -> Unit) {
        // There is no callback, so a denial only shows the dialog and reports nothing back.
        ensureLocationAccess(onGranted, null)
    }

    fun ensureLocationAccess(onGranted: () -> Unit, callback: ((LocationReason) -> Unit)?) {
        // Permission is checked first, so with both permission and location missing the reason is
        // PERMISSION. The else branch runs onGranted and yields null, and the elvis return then
        // skips the dialog.
        val reason = when {
            !isPermissionGranted() -> LocationReason.PERMISSION
            !Logger.isLocationEnabled(getActivity()) -> LocationReason.DISABLED
            else -> {
                onGranted()
                null
            }
        } ?: return

        AlertDialogBuilder(getActivity()).apply {
            setTitle(reason.titleRes)
            setMessage(reason.messageRes)
            // The positive button hands the reason, onGranted and the callback to the rationale
            // listener.
            setPositiveButton(
                reason.positiveButtonRes,
                PermissionRationaleClickListener(this@LocationPermissionHelper, reason, onGranted, callback)
            )
            // Cancelling and the negative button both report the reason to the callback.
            setOnCancelListener { callback?.invoke(reason) }
            setNegativeButton(
                StringIds.location_hint_dialog_cancel,
                { _, _ -> callback?.invoke(reason) }
            )
            // Android fires the dismiss listener however the dialog closes, so this reports the
            // reason in those cases too.
            setOnDismissListener(ReasonDismissListener(callback, reason))
            getActivity().showAlertDialog(this)
        }
    }
}
