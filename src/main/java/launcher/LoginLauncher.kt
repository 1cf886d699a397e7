package launcher

import android.app.Activity
import android.content.Intent
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity

/**
 * Opens the login screen for a result; the caller matches the result by its request code.
 */
class LoginLauncher {
    fun launchLogin(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, AzureB2CLoginActivity::class.java), requestCode)
    }
}
