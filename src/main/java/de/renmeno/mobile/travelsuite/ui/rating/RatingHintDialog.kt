/*
 * Shows an alert dialog built from the store_rating_hint strings with three buttons. Each button's
 * click lambda captures the activity or callback passed to show and forwards it to its own private
 * handler. The feedback handler reads a mail address and subject from string resources, takes the
 * device description from DeviceInfoHelper as the body and hands all three to
 * IntentActionPresets.actionOpenEmail. The rate handler passes the activity to
 * actionOpenPlayStorePage.
 */
package de.renmeno.mobile.travelsuite.ui.rating

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.deviceInfo.DeviceInfoHelper
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import app.resources3.StringIds

class RatingHintDialog {
    companion object {
        private fun onRateClicked(
            activity: TripsAppBaseActivity<*>,
            di: DialogInterface,
            i: Int,
        ) {
            IntentActionPresets.actionOpenPlayStorePage(activity)
        }

        private fun onFeedbackClicked(
            activity: TripsAppBaseActivity<*>,
            di: DialogInterface,
            i: Int,
        ) {
            val mailAddress = activity.getString(StringIds.store_rating_feedback_mail)
            val subject = activity.getString(StringIds.store_rating_feedback_mail_subject)
            val body = DeviceInfoHelper.getDeviceDescription(activity)
            IntentActionPresets.actionOpenEmail(activity, mailAddress, subject, body)
        }

        private fun onLaterClicked(
            callback: (() -> Unit)?,
            di: DialogInterface,
            i: Int,
        ) {
            // Only the Later button reaches the callback; with a null callback the click just lets
            // the dialog close, as AlertDialog buttons do by default.
            callback?.invoke()
        }

        fun show(
            baseActivity: TripsAppBaseActivity<*>?,
            postPonedCallback: (() -> Unit)?,
        ) {
            // Without an activity nothing is shown and the postponed callback is not run.
            baseActivity ?: return
            // Feedback sits on the positive button and rate on the neutral one; the builder
            // itself, not a created dialog, goes to showAlertDialog.
            val dialog =
                AlertDialog.Builder(baseActivity)
                    .setTitle(StringIds.store_rating_hint_title)
                    .setMessage(StringIds.store_rating_hint_description)
                    .setPositiveButton(StringIds.store_rating_hint_button_feedback) { di: DialogInterface, i: Int ->
                        onFeedbackClicked(baseActivity, di, i)
                    }
                    .setNegativeButton(StringIds.store_rating_hint_button_later) { di: DialogInterface, i: Int ->
                        onLaterClicked(postPonedCallback, di, i)
                    }
                    .setNeutralButton(StringIds.store_rating_hint_button_rate) { di: DialogInterface, i: Int ->
                        onRateClicked(
                            baseActivity,
                            di,
                            i,
                        )
                    }

            baseActivity.showAlertDialog(dialog)
        }
    }
}
