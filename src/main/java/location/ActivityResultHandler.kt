/*
 * Host callbacks whose only behaviour is to report, after an activity result, whether location is
 * enabled to an optional callback. Every other hook does nothing or returns false.
 */
package location

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import app.host.HostCallbacks
import app.navigation.progress.Logger

class ActivityResultHandler(
    val context: Context
) : HostCallbacks {

    var callback: ((Boolean) -> Unit)? = null

    fun onActivityResult(activityResult: ActivityResult) {
        // The result's contents are ignored. Only the current location state is read from the
        // context.
        callback?.invoke(Logger.isLocationEnabled(context))
    }

    override fun clearResources() = Unit

    override fun onActivityReenter(resultCode: Int, data: Intent?) = Unit

    override fun onBackPressed(): Boolean = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit
}
