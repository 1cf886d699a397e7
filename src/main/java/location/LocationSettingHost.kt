package location

import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

interface LocationSettingHost {

    val locationSettingLauncher: ActivityResultLauncher<Intent>

    val locationSettingManager: ActivityResultHandler

    val hostingActivity: AppCompatActivity?

    /**
     * The host receives a Function1 callback for the change request: the location settings screen
     * opens, and on return the callback gets whether location is enabled.
     */
    fun requestChangeLocationSetting(callback: (Boolean) -> Unit) {
        locationSettingManager.callback = callback
        locationSettingLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
