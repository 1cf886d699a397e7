package de.renmeno.mobile.travelsuite.util.locationSetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import de.renmeno.mobile.travelsuite.util.LifecycleCallbackAdapter
import de.renmeno.mobile.travelsuite.util.extensions.isCompatLocationEnabled

/**
 * This class takes care of the lifecycle and the encapsulation of Location-Settings.
 * A call to [requestLocationSettingForResult] opens the Location-Settings screen.
 * After returning, the state of the setting is read with
 * [isCompatLocationEnabled]
 */
class LocationSettingManager(private val context: Context) : LifecycleCallbackAdapter {

    companion object {
        const val REQUEST_CODE_LOCATION_SETTINGS = 34128
    }

    /**
     * Only the latest callback is kept. A second request before the result arrives replaces the
     * first callback, so the earlier caller is never notified.
     */
    var settingCallback: ((Boolean) -> Unit)? = null

    /**
     * This method opens the Location-Settings screen.
     * A call to [onActivityResult] is made after returning from the Location-Settings screen.
     */
    @Synchronized
    fun requestLocationSettingForResult(activity: Activity?, settingCallback: (isEnabled: Boolean) -> Unit) {
        this.settingCallback = settingCallback

        // With a null activity nothing is started, but the callback stays stored.
        activity?.startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            REQUEST_CODE_LOCATION_SETTINGS
        )
    }

    /**
     * On activity return from the Location-Settings screen this method reads the current state of the
     * setting and notifies the [settingCallback].
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_LOCATION_SETTINGS -> {
                // resultCode is ignored and the state is read from the context. The callback is
                // not cleared, so a later result with this code calls it again.
                settingCallback?.invoke(context.isCompatLocationEnabled())
            }
        }
    }
}
