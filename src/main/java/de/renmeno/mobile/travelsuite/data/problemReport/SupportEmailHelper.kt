/*
 * Assembles a four-line support text of device and model, app version, OS release and
 * manufacturer, filling resource format strings with android.os.Build values that are read once,
 * when the object is first used.
 */
package de.renmeno.mobile.travelsuite.data.problemReport

import android.content.Context
import android.os.Build
import app.resources3.StringIds

object SupportEmailHelper {

    private val DEVICE: String = Build.MANUFACTURER
    private val OS: String = "Android " + Build.VERSION.RELEASE
    private val MODEL: String = Build.MODEL
    private val newLine: String = System.lineSeparator()

    fun getSupportInfo(context: Context): String {
        val device = context.getString(StringIds.settings_more_contact_email_device)
        // The version line nests one format inside another, with the version name and build number
        // fixed in code instead of read from the package.
        val version = context.getString(
            StringIds.settings_more_contact_email_version_format,
            context.getString(StringIds.app_version_format, "4.5.2", Integer.valueOf(222))
        )
        val systemVersion = context.getString(StringIds.settings_more_contact_email_systemVersion_format, OS)
        val model = context.getString(StringIds.settings_more_contact_email_model_format, DEVICE)
        return device + " " + MODEL + newLine + version + newLine + systemVersion + newLine + model
    }
}
