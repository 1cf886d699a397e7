/*
 * Finishes the Azure B2C login activity from one Rx callback. Kind selects whether the received
 * value is handled as a successful AuthResult or as a login error. Each outcome sets an activity
 * result, hides the progress bar and closes the activity.
 */
package login

import android.app.Activity
import android.content.Intent
import android.widget.ProgressBar
import app.auth2.AuthResult
import com.microsoft.identity.common.java.exception.UserCancelException
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger as LogUtils
import app.resources5.ViewIds
import app.util.hide

class LoginResultHandler(private val activity: AzureB2CLoginActivity, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when(kind) {
            0 -> {
                // Kind 0 expects an AuthResult, so any other type here throws ClassCastException.
                val authResult = value as AuthResult
                LogUtils.logDebug(activity, "Success $authResult")
                activity.setResult(Activity.RESULT_OK, null)
                activity.findViewById<ProgressBar>(ViewIds.uiProgressBar).hide()
                activity.finish()
            }
            else -> {
                // Every kind other than 0 expects a Throwable.
                val throwable = value as Throwable
                LogUtils.logError(throwable, activity, "Error while logging in")
                // A user cancellation ends with RESULT_CANCELED and no intent, and every other
                // error takes the branch below.
                if (throwable is UserCancelException) {
                    activity.setResult(Activity.RESULT_CANCELED, null)
                    activity.findViewById<ProgressBar>(ViewIds.uiProgressBar).hide()
                    activity.finish()
                } else {
                    // The throwable travels as a Serializable extra under arg_result_error.
                    val resultIntent = Intent().apply {
                        putExtra("arg_result_error", throwable)
                    }
                    activity.setResult(42, resultIntent)
                    activity.findViewById<ProgressBar>(ViewIds.uiProgressBar).hide()
                    activity.finish()
                }
            }
        }
    }
}
