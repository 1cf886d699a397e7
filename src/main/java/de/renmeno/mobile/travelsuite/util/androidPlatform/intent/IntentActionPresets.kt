package de.renmeno.mobile.travelsuite.util.androidPlatform.intent

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import dialogs.showAlertDialog
import de.renmeno.mobile.travelsuite.util.extensions.showToast
import extensions.unwrapContext
import java.io.File
import app.resources3.StringIds

/**
 * Shortcuts for Android intents.
 */
object IntentActionPresets {

    /**
     * Starts an intent to open a dialer in order to call a certain phone number.
     */
    fun actionOpenDialer(context: Context?, phoneNumber: String) {
        // Abort if no context available.
        if (context == null) return

        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        // The number is inserted without encoding. For example, "+49 89 1" becomes "tel:+49 89 1".
        intent.data = Uri.parse(String.format("tel:%s", phoneNumber))

        if (intent.resolveActivity(context.packageManager) != null) {
            // Start intent
            context.startActivity(
                android.content.Intent.createChooser(intent, context.getString(StringIds.poiDetail_contact_button_call))
            )
        } else {
            // Indicate unavailability via alert dialog.
            val alertActivity = context.unwrapContext() as? TripsAppBaseActivity<*> ?: return
            alertActivity.showAlertDialog(
                title = context.getString(StringIds.poiDetail_contact_call_alert_invalid_title),
                message = context.getString(StringIds.poiDetail_contact_call_alert_invalid_message).format(phoneNumber),
                positiveButtonText = context.getString(StringIds.poiDetail_contact_call_alert_invalid_button_copy),
                negativeButtonText = context.getString(StringIds.button_ok),
                positiveButtonAction = {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setText(phoneNumber)
                    context.showToast(context.getString(StringIds.toast_copied_to_clipboard))
                }
            )
        }
    }

    /**
     * Starts an intent to open an email client that lets the user send an email to a certain email address.
     */
    fun actionOpenEmail(context: Context?, email: String, subject: String? = null, content: String? = null) {
        // Abort if no context available.
        if (context == null) return

        val intent = Intent()
        intent.action = Intent.ACTION_SENDTO

        // The address is percent-encoded, so "@" becomes "%40" in the URI.
        val emailAddressEncoded = Uri.encode(email)
        val uriString = StringBuilder("mailto:${emailAddressEncoded}")
        // Append optional email content (subject and message body).
        if (content != null || subject != null) {
            // "?" is added once when either part is present, and each part then starts with "&".
            // For example, with only a subject "Hi" the result is "mailto:...?&subject=Hi".
            uriString.append("?")
        }

        subject?.let { subjectText ->
            val subjectEncoded = Uri.encode(subjectText)
            uriString.append("&subject=${subjectEncoded}")
        }
        content?.let { body ->
            val bodyEncoded = Uri.encode(body)
            uriString.append("&body=${bodyEncoded}")
        }

        // The text shown in the alert and copied to the clipboard is the unencoded address.
        intent.data = Uri.parse(uriString.toString())

        if (intent.resolveActivity(context.packageManager) != null) {
            // Start intent.
            context.startActivity(
                android.content.Intent.createChooser(intent, context.getString(StringIds.poiDetail_contact_button_email))
            )
        } else {
            // Indicate unavailability via alert dialog.
            val alertActivity = context.unwrapContext() as? TripsAppBaseActivity<*> ?: return
            alertActivity.showAlertDialog(
                title = context.getString(StringIds.poiDetail_contact_email_alert_noMailComposer_title),
                message = context.getString(StringIds.poiDetail_contact_email_alert_noMailComposer_message).format(email),
                positiveButtonText = context.getString(StringIds.poiDetail_contact_email_alert_noMailComposer_button_copy),
                negativeButtonText = context.getString(StringIds.button_ok),
                positiveButtonAction = {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setText(email)
                    context.showToast(context.getString(StringIds.toast_copied_to_clipboard))
                }
            )
        }
    }

    /**
     * Starts an intent that opens the Google Play Store page with information and install options of this app.
     */
    fun actionOpenPlayStorePage(context: Context?) {
        if (context == null) return
        try {
            // Tries the store app first and falls back to the web page only on
            // ActivityNotFoundException.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringIds.playstore_page_app))))
        } catch (e: ActivityNotFoundException) {
            // Google Play app is most likely not installed, open the web page instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(StringIds.playstore_page_web))))
        }
    }

    /**
     * Starts an intent to open a browser and make it navigate to a certain URL.
     *
     * @param context Context that is capable of launching activities.
     * @param url Address to be opened in browser context.
     */
    fun actionOpenWebsite(context: Context?, url: String) {
        // Abort if no context available.
        if (context == null) return

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The URL is parsed as given, without validation or adding a scheme.
        intent.data = Uri.parse(url)

        if (intent.resolveActivity(context.packageManager) != null) {
            // Start intent.
            context.startActivity(
                android.content.Intent.createChooser(intent, context.getString(StringIds.poiDetail_contact_button_website))
            )
        } else {
            // Indicate unavailability via alert dialog.
            val alertActivity = context.unwrapContext() as? TripsAppBaseActivity<*> ?: return
            alertActivity.showAlertDialog(
                title = context.getString(StringIds.poiDetail_contact_website_alert_invalid_title),
                message = context.getString(StringIds.poiDetail_contact_website_alert_invalid_message).format(url),
                positiveButtonText = context.getString(StringIds.poiDetail_contact_website_alert_invalid_button_copy),
                negativeButtonText = context.getString(StringIds.button_ok),
                positiveButtonAction = {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setText(url)
                    context.showToast(context.getString(StringIds.toast_copied_to_clipboard))
                }
            )
        }
    }

    /**
     * Opens a share menu for a gpx file.
     */
    fun shareGpxFile(context: Context, path: String) {
        // The authority must match a FileProvider declared for the app. FileProvider throws
        // IllegalArgumentException for a path outside that provider's configured roots.
        val uri = FileProvider.getUriForFile(context, "de.renmeno.tourset", File(path))
        val builder = ShareCompat.IntentBuilder(context)
        builder.setChooserTitle(context.getString(StringIds.sharing_dialog_title))
            .setType("application/*")
        builder.setStream(uri)
        builder
            .createChooserIntent().also {
                val mime = arrayOf("application/gpx+xml")
                // The chooser also advertises the specific GPX MIME type to targets that read
                // EXTRA_MIME_TYPES.
                it.putExtra(Intent.EXTRA_MIME_TYPES, mime)
                it.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                context.startActivity(it)
            }
    }
}
