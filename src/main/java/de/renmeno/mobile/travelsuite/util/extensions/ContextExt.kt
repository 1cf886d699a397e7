/*
 * Extension helpers that query device state (locale, location services, connectivity) and run
 * small UI actions from a Context or Fragment. Each call fetches its system service or
 * configuration on demand and shares no state with the others.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.resources6.LocaleConstants
import java.util.Locale

// Falls back to German when the resolved locale's language is not supported.
fun Context.getCurrentLocale(): Locale {
    val locale =
        run {
            // On API 24+ this picks the first configured locale that the app's assets support; any
            // failure falls back to the default locale.
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                try {
                    val locales = resources.configuration.locales
                    val assets = resources.assets
                    locales.getFirstMatch(assets.locales)
                } catch (e: Exception) {
                    Locale.getDefault()
                }
            } else {
                Locale.getDefault()
            }
        }
    val supported = LocaleConstants.supportedLocales
    // Only the lowercased language code is checked, so region variants of a supported language
    // pass.
    return if (locale != null && supported.contains(locale.language.lowercase(Locale.getDefault()))) {
        locale
    } else {
        Locale.GERMAN
    }
}

fun Fragment.hideKeyboard(): Boolean {
    if (activity == null) return false
    // Without a focused view, a new unattached View supplies the window token.
    val view = activity?.currentFocus ?: View(activity)
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.isCompatLocationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false

    // API 28+ has one master switch; older versions treat location as on if either the network or
    // the GPS provider is enabled.
    return if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        locationManager.isLocationEnabled
    } else {
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}

fun Context.isOnline(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?

    return cm?.activeNetworkInfo?.isConnected == true

}
