/*
 * Builds a localized four-line debug text describing the app version, device model and Android
 * release, using string resources and android.os.Build fields.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.deviceInfo

import android.content.Context
import android.os.Build
import app.resources3.StringIds

/**
 * Helper class that collects information about the current device.
 */
abstract class DeviceInfoHelper {
    companion object {
        /**
         * Returns a description of the current device that may be relevant for troubleshooting.
         */
        fun getDeviceDescription(context: Context?): String? {
            // Without a context, no strings can be resolved, so the method returns null.
            if (context == null) return null
            val deviceSection = context.getString(StringIds.menu_more_items_contact_mail_debugInfo_myDevice)
            val appVersion = context.getString(StringIds.menu_more_items_contact_mail_debugInfo_appVersion)
            // The version is fixed text here, not read from package info.
            val appVersionEntry = "$appVersion 4.5.2 (222)"
            val operatingSystem = context.getString(StringIds.menu_more_items_contact_mail_debugInfo_os)
            val deviceOsEntry = "$operatingSystem Android ${Build.VERSION.RELEASE}"
            val model = context.getString(StringIds.menu_more_items_contact_mail_debugInfo_model)
            val deviceModelEntry = "$model ${Build.MANUFACTURER} ${Build.MODEL}"
            // The lines are ordered heading, version, model, then OS. For example,
            // "<heading>\n<label> 4.5.2 (222)\n<label> <manufacturer> <model>\n<label> Android
            // <release>".
            return "$deviceSection\n$appVersionEntry\n$deviceModelEntry\n$deviceOsEntry"
        }
    }
}
