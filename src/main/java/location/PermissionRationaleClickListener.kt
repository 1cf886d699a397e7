/*
 * Continues after the rationale dialog's button press, whichever button was pressed. A permission
 * reason starts a new permission request; any other reason goes to the location-settings path.
 */
package location

import android.content.DialogInterface

internal class PermissionRationaleClickListener(
	private val owner: LocationPermissionHelper,
	private val reason: LocationReason,
	private val onGranted: () -> Unit,
	private val onResult: ((LocationReason) -> Unit)?
) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface?, which: Int) {
		when (reason) {
			LocationReason.PERMISSION ->
				owner.requestPermission(PermissionStateHandler(owner, reason, onGranted, onResult))

			else ->
				owner.onLocationSettingRequired(onGranted, onResult)
		}
	}
}
