/*
 * Helpers that put Robolectric's shadowed system services into states the app can observe.
 * goOnline marks the default network as having validated internet. locatedInMunich grants both
 * location permissions and feeds one location at Marienplatz through GPS and network. Both work on
 * the current application's services, so they need the Robolectric application to exist first.
 */
package testing

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A device on a network with validated internet: its default network has it, and the registered network callbacks hear so. */
fun goOnline() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val online = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    // The capabilities are set on the active network, the one the app gets from
    // connectivity.activeNetwork.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    // Callbacks registered earlier are told of the change directly, so listeners hear it as well
    // as later queries; activeNetwork must be non-null here or the !! throws.
    shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, online) }
}

/** A device in Munich (Marienplatz) that lets the app use its location. */
fun locatedInMunich() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val locations = app.getSystemService(LocationManager::class.java)
    shadowOf(locations).setLocationEnabled(true)
    // Both providers are enabled and given the same location, so code asking either one gets
    // Marienplatz.
    for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
        shadowOf(locations).setProviderEnabled(provider, true)
        shadowOf(locations).simulateLocation(Location(provider).apply {
            latitude = 48.1374; longitude = 11.5755; accuracy = 5f
            // Current wall-clock and elapsed-realtime stamps keep the location from looking old to
            // code that checks its age.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }
}
