/*
 * Pairs each cause of unavailable location with the string resources for the dialog's title,
 * message and confirm button. PERMISSION is chosen when the permission is missing, DISABLED when
 * the location setting is off.
 */
package de.renmeno.mobile.travelsuite.util.location

import androidx.annotation.StringRes
import de.renmeno.tourset.R

enum class LocationUnavailableReason(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val buttonRes: Int
) {
    PERMISSION(
        R.string.location_hint_dialog_permission_title,
        R.string.location_hint_dialog_permission_description,
        R.string.location_hint_dialog_permission_button
    ),
    DISABLED(
        R.string.location_hint_dialog_disabled_title,
        R.string.location_hint_dialog_disabled_description,
        R.string.location_hint_dialog_disabled_button
    )
}
