/*
 * Launches outside apps to dial a number, write an email, open a website or open the store page,
 * on behalf of the given context. The dial, mail and website actions share one path. Each builds
 * an intent with a helper and starts a chooser when a handler exists. Otherwise, on a
 * BaseActivity, it shows a dialog that can copy the value to the clipboard and confirm with a
 * toast. A null context makes every action do nothing.
 */
package de.renmeno.mobile.travelsuite.ui.shared

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.util.extensions.applicationsAvailable
import de.renmeno.mobile.travelsuite.util.extensions.createChooser
import de.renmeno.mobile.travelsuite.util.extensions.openDialer
import de.renmeno.mobile.travelsuite.util.extensions.openMail
import de.renmeno.mobile.travelsuite.util.extensions.openWebsite
import de.renmeno.mobile.travelsuite.util.extensions.showToast
import de.renmeno.tourset.R

object IntentActionPresets {

  /** Runs an action which invokes another activity to call the given telephone number.  */
  fun actionOpenDialer(context: Context?, phoneNumber: String) {
    // The context parameter is nullable; with null nothing is launched and no dialog is shown.
    if (context == null) return
    val intent = Intent().apply { openDialer(phoneNumber) }
    // The chooser is started only when applicationsAvailable reports a handler for the intent;
    // otherwise the fallback branch below is taken.
    if (intent.applicationsAvailable(context)) {
      val title = context.getString(R.string.poiDetail_contact_button_call)
      context.startActivity(intent.createChooser(title))
    } else if (context is BaseActivity) {
      // The message resource is formatted with the phone number as its argument, so the number
      // appears only where the string has a placeholder.
      context.showAlertDialog(
        context.getString(R.string.poiDetail_contact_call_alert_invalid_title),
        context.getString(R.string.poiDetail_contact_call_alert_invalid_message).format(phoneNumber),
        context.getString(R.string.poiDetail_contact_call_alert_invalid_button_copy),
        context.getString(R.string.button_ok),
        {
          // This lambda, the last argument of showAlertDialog, puts the unchanged number on the
          // clipboard and confirms with a toast.
          val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          clipboard.text = phoneNumber
          val copyResult = context.getString(R.string.toast_copied_to_clipboard)
          context.showToast(copyResult)
        })
    }
  }

  /** Runs an action which invokes another activity to write an email.  */
  fun actionOpenEmail(context: Context?,
    email: String,
    subject: String? = null,
    body: String? = null) {
    if (context == null) return
    // Subject and body default to null and are handed to openMail as given.
    val intent = Intent().apply { openMail(email, subject, body) }
    if (intent.applicationsAvailable(context)) {
      val title = context.getString(R.string.poiDetail_contact_button_email)
      context.startActivity(intent.createChooser(title))
    } else if (context is BaseActivity) {
      // Same fallback as the dialer, with the email address formatted into the message and copied
      // to the clipboard.
      context.showAlertDialog(
        context.getString(R.string.poiDetail_contact_email_alert_noMailComposer_title),
        context.getString(R.string.poiDetail_contact_email_alert_noMailComposer_message).format(email),
        context.getString(R.string.poiDetail_contact_email_alert_noMailComposer_button_copy),
        context.getString(R.string.button_ok),
        {
          val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          clipboard.text = email
          val copyResult = context.getString(R.string.toast_copied_to_clipboard)
          context.showToast(copyResult)
        })
    }
  }

  /** Opens the app's page on Google Play, falling back to the web page.  */
  fun actionOpenPlayStorePage(context: Context?) {
    if (context == null) return
    // The app link is tried first; an ActivityNotFoundException selects the web link instead.
    try {
      context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playstore_page_app))))
    } catch (ignore: ActivityNotFoundException) {
      // This second start lies outside the try, so if nothing handles the web link either, the
      // exception reaches the caller.
      context.startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.playstore_page_web))))
    }
  }

  /** Runs an action which invokes another activity to open the given website.  */
  fun actionOpenWebsite(context: Context?, url: String) {
    if (context == null) return
    val intent = Intent().apply { openWebsite(url) }
    // Same pattern as the dialer: a chooser when a handler exists, otherwise a copy dialog on a
    // BaseActivity.
    if (intent.applicationsAvailable(context)) {
      val title = context.getString(R.string.poiDetail_contact_button_website)
      context.startActivity(intent.createChooser(title))
    } else if (context is BaseActivity) {
      context.showAlertDialog(
        context.getString(R.string.poiDetail_contact_website_alert_invalid_title),
        context.getString(R.string.poiDetail_contact_website_alert_invalid_message).format(url),
        context.getString(R.string.poiDetail_contact_website_alert_invalid_button_copy),
        context.getString(R.string.button_ok),
        {
          val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          clipboard.text = url
          val copyResult = context.getString(R.string.toast_copied_to_clipboard)
          context.showToast(copyResult)
        })
    }
  }
}
