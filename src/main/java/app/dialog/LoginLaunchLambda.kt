/*
 * When invoked, starts the Azure B2C login activity for a result, so the outcome comes back to the
 * given activity under the stored request code.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import app.layouts.IncludedLayouts
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity

/**
 * Lambda that launches the login [Activity] for a result.
 */
internal class LoginLaunchLambda(private val activity: Activity,
                                 private val includedLayouts: IncludedLayouts,
                                 private val requestCode: Int) : () -> Unit {
    override fun invoke() {
        // Log In
        includedLayouts.run {
            val intent = Intent(activity, AzureB2CLoginActivity::class.java)
            // The result returns to this activity's onActivityResult under requestCode, which the
            // caller chooses when building the lambda.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
