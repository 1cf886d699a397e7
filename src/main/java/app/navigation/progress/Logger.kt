package app.navigation.progress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import java.util.Locale
import app.cycle.ValueCycle
import contextext.findActivity
import de.renmeno.mobile.travelsuite.util.logger.Logger as AppLogger

/**
 * Logging through the app's logger, and the few context checks that the logging callers make.
 */
object Logger {

    fun debug(message: String) = AppLogger.d(message, null)

    fun d(message: String) = AppLogger.d(message, null)

    fun log(message: String) = AppLogger.d(message, null)

    fun logMessage(message: String) = AppLogger.d(message, null)

    fun info(message: String) = AppLogger.log(Log.INFO, message, null)

    fun warn(message: String) = AppLogger.w(message, null)

    fun error(message: String, t: Throwable?) = AppLogger.e(message, t)

    fun error(t: Throwable) = AppLogger.e(t.toString(), t)

    fun log(t: Throwable) = error(t)

    fun e(t: Throwable) = error(t)

    fun exception(t: Throwable) = error(t)

    fun logError(t: Throwable) = error(t)

    fun logException(t: Throwable) = error(t)

    /** Whether [t] is only a lost connection (an IOException), which callers log and otherwise pass over. */
    fun isIgnorable(t: Throwable) = t is java.io.IOException

    /** Whether location is switched on; a missing location service counts as off. */
    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    /** Whether there is a connected network; a missing service or network counts as offline. */
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }

    fun isNetworkAvailable(context: Context): Boolean = isOnline(context)

    /** The navigation map's style url that the navigation fragment stored, dark or light by the night mode. */
    @JvmStatic
    fun getMapStyleUrl(context: Context): String? {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(if (night) "navigation_view_dark_map_style" else "navigation_view_light_map_style", null)
    }

    fun getLocale(context: Context): Locale = LocalizationHelper.getLocale(context)

    /** The activity behind [context], following its wrappers, or null when there is none. */
    fun unwrap(context: Context): Activity? = context.findActivity()

    /** Registers [callback] for the result of an activity that the returned launcher starts. */
    fun registerForResult(
        caller: ActivityResultCaller,
        callback: (ActivityResult) -> Unit
    ): ActivityResultLauncher<Intent> =
        caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback(it) }

    /** Keeps [bytes] (an encrypted blob) as a value; nothing is decoded. */
    @JvmStatic
    fun wrapBytes(bytes: ByteArray): ValueCycle = ValueCycle(bytes)

    @JvmStatic
    fun fromBytes(bytes: ByteArray): ValueCycle = wrapBytes(bytes)
}
