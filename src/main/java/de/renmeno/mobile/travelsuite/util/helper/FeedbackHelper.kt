/*
 * Builds a multi-line device description for feedback from localized labels, a fixed app version
 * text and the Android build fields. It returns null when no context is given.
 */
package de.renmeno.mobile.travelsuite.util.helper

import android.content.Context
import android.os.Build
import de.renmeno.tourset.R

class FeedbackHelper {
    companion object {
        fun getDeviceDescription(context: Context?): String? {

            if (context == null) return null

            val myDevice = context.getString(R.string.menu_more_items_contact_mail_debugInfo_myDevice)
            val appVersion = context.getString(R.string.menu_more_items_contact_mail_debugInfo_appVersion) +
                    " 3.5.0 (56)"
            val os = context.getString(R.string.menu_more_items_contact_mail_debugInfo_os) +
                    " Android ${Build.VERSION.RELEASE}"
            val model = context.getString(R.string.menu_more_items_contact_mail_debugInfo_model) +
                    " ${Build.MANUFACTURER} ${Build.MODEL}"

            // The lines come out in the order heading, app version, model, OS, which differs from
            // the order in which the values are built above.
            return "$myDevice\n" +
                    "$appVersion\n" +
                    "$model\n" +
                    "$os"

        }
    }
}
