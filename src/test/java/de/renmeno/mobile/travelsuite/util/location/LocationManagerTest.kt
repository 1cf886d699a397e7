/*
 * Tests LocationManager, which the tests build with a lambda that returns a LocationEngine, so
 * each test decides when the engine connects and which last location it reports.
 * getLastLocationUpdate gives a single-value Rx source that emits the engine's last location as a
 * LatLon once the engine reports connected. getLastKnownLocation answers at once from a position
 * that a later manager instance can still see. Permission and the system location switch are set
 * through Robolectric shadows before each manager is built, and a denied permission surfaces as
 * NoLocationPermissionException.
 */
package de.renmeno.mobile.travelsuite.util.location

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.maps.LatLon
import com.mapbox.android.core.location.LocationEngine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A device position source that reports [position] as soon as it is connected. */
    private class Engine(private val position: Location?) : LocationEngine() {
        // activate notifies every registered listener before returning, so the manager's request
        // completes inside the activate call itself.
        override fun activate() = locationListeners.forEach { it.onConnected() }
        override fun deactivate() = Unit
        override fun isConnected() = true
        // A null position gives an engine that connects but has no fix.
        override fun getLastLocation() = position
        override fun requestLocationUpdates() = Unit
        override fun removeLocationUpdates() = Unit
        override fun obtainType() = Type.ANDROID
    }

    /**
     * The "gps" provider name only labels the Location; latitude and longitude are the values
     * compared as LatLon.
     */
    private fun location(lat: Double, lon: Double) = Location("gps").apply { latitude = lat; longitude = lon }

    @Test
    fun theNextPositionComesFromTheDeviceOnceLocationIsAllowedAndOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Both conditions are set: the permission granted and the system location service enabled.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager).setLocationEnabled(true)

        val manager = LocationManager(app) { Engine(location(48.1, 11.5)) }

        // blockingGet can wait on the current thread because Engine connects synchronously and
        // needs no looper.
        assertEquals(LatLon(48.1, 11.5), manager.getLastLocationUpdate().blockingGet())
        // a manager made later answers with that position before its own engine has reported
        assertEquals(LatLon(48.1, 11.5), LocationManager(app) { Engine(null) }.getLastKnownLocation())
    }

    @Test
    fun aDeviceThatConnectsLaterStillDeliversThePosition() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager).setLocationEnabled(true)
        // as a real device source: it connects after activate() returns, unless deactivated before
        val engine = object : LocationEngine() {
            var active = false
            // The post defers onConnected to the main looper, and the active check drops it if
            // deactivate ran first, so nothing arrives before the looper runs.
            override fun activate() { active = true; Handler(Looper.getMainLooper()).post { if (active) locationListeners.forEach { it.onConnected() } } }
            override fun deactivate() { active = false }
            override fun isConnected() = active
            override fun getLastLocation() = location(52.5, 13.4)
            override fun requestLocationUpdates() = Unit
            override fun removeLocationUpdates() = Unit
            override fun obtainType() = Type.ANDROID
        }

        // test() subscribes without blocking; no value has arrived yet because the connection is
        // still queued.
        val position = LocationManager(app) { engine }.getLastLocationUpdate().test()
        // Running the queued post connects the engine, so the manager reads getLastLocation and
        // emits 52.5, 13.4.
        shadowOf(Looper.getMainLooper()).idle()
        position.assertValue(LatLon(52.5, 13.4))
    }

    @Test
    fun withoutThePermissionNoPositionIsAskedFor() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        // The location switch is not touched here; the denied permission alone must make the
        // Single fail.
        LocationManager(app) { Engine(location(1.0, 2.0)) }.getLastLocationUpdate().test()
            .assertError(NoLocationPermissionException::class.java)
    }
}
