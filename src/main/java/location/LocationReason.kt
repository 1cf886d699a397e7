package location

import androidx.annotation.StringRes
import app.resources6.StringIds

/**
 * Why LocationPermissionHelper could not hand out a location: the permission is missing, or the
 * system location switch is off. Each reason carries the texts of the dialog that asks for it.
 */
enum class LocationReason(
	@StringRes val titleRes: Int,
	@StringRes val messageRes: Int,
	@StringRes val positiveButtonRes: Int
) {
	PERMISSION(
		StringIds.location_hint_dialog_permission_title,
		StringIds.location_hint_dialog_permission_description,
		StringIds.location_hint_dialog_permission_button
	),
	DISABLED(
		StringIds.location_hint_dialog_disabled_title,
		StringIds.location_hint_dialog_disabled_description,
		StringIds.location_hint_dialog_disabled_button
	)
}
