package de.renmeno.mobile.travelsuite.util.locationSetting

import androidx.appcompat.app.AppCompatActivity

/**
 * Use this extension if you have to deal with Location-Settings (e.g. opening the Location-Settings screen
 * programmatically). Use [requestChangeLocationSetting] which opens the Location-Settings screen and
 * returns the state of the setting after the callback has been called.
 */
interface LocationSettingDelegate {

    val locationSettingManager: LocationSettingManager

    val hostingActivity: AppCompatActivity?

    /**
     * This method hosts the view logic necessary to open the Location-Settings screen programmatically.
     * The `settingCallback` parameter is invoked with `true` if the Location-Setting is enabled after
     * returning from the Location-Settings screen.
     * If the setting is enabled, a call to
     * `(hostingActivity as? LocationSettingChangeListener)?.onLocationSettingEnabled()`
     * is made in the default implementation, as well as to every fragment of the hosting activity
     * that is a [LocationSettingChangeListener].
     */
    fun requestChangeLocationSetting(settingCallback: (isEnabled: Boolean) -> Unit) {

        // The hosting activity is read again when the result arrives. If it is null at request
        // time, the settings screen is not opened.
        locationSettingManager.requestLocationSettingForResult(hostingActivity) { isEnabled: Boolean ->

            val changeListener = (hostingActivity as? LocationSettingChangeListener)
            if (changeListener != null && isEnabled) {
                changeListener.onLocationSettingEnabled()
            }
            // Listeners are told only when the setting is enabled, the activity first and then its
            // fragments. settingCallback always runs last, with either value.
            hostingActivity?.supportFragmentManager?.fragments?.forEach { fragment ->
                if (isEnabled && fragment is LocationSettingChangeListener) {
                    fragment.onLocationSettingEnabled()
                }
            }

            settingCallback(isEnabled)
        }
    }
}
