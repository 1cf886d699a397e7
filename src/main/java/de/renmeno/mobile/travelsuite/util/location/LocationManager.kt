/*
 * Wraps a Mapbox location engine and republishes its fixes through an RxJava BehaviorSubject. The
 * engine is created and activated in init, but the listener that feeds the subject is attached
 * only by setupLocationEngine. getLastLocationUpdate calls setupLocationEngine lazily, once
 * permission is held and location is on. releaseLocationEngine detaches the listener and clears
 * the flag, so the next request attaches it again. Each fix is also stored in a companion field
 * that all instances share.
 */
package de.renmeno.mobile.travelsuite.util.location

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineListener
import com.mapbox.android.core.location.LocationEnginePriority
import app.security.hasPermission
import de.renmeno.mobile.travelsuite.util.extensions.isCompatLocationEnabled
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Provider
import app.maps.LatLon
import shared.core.common.Resource

class LocationManager(
    private val activity: Application,
    private val locationEngineProvider: Provider<LocationEngine>
) {

    companion object {
        /**
         * Outlives any single instance, so getLastKnownLocation can answer with a fix that an
         * earlier manager received.
         */
        private var globalLastKnownLocation: LatLon? = null
    }

    internal var locationEngine: LocationEngine? = null
    private var locationUpdatesEnabled = false
    private val subject: BehaviorSubject<Resource<LatLon>> =
        BehaviorSubject.create()

    private val locationListener: LocationEngineListener = object : LocationEngineListener {
        @SuppressLint("MissingPermission")
        override fun onConnected() {
            // Only with fine location granted does it request updates and push the engine's cached
            // last location through onLocationChanged, so subscribers can get a value before the
            // first fresh fix.
            if (activity.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                onLocationChanged(locationEngine?.apply {
                    requestLocationUpdates()
                }?.lastLocation)
            }
        }

        override fun onLocationChanged(location: Location?) {
            // Null locations are dropped, so the subject only ever holds non-null coordinates.
            location?.let {
                LatLon(it.latitude, it.longitude).let { latLon ->
                    globalLastKnownLocation = latLon
                    subject.onNext(Resource(latLon))
                }
            }
        }
    }

    init {
        locationEngine = locationEngineProvider.get()?.apply {
            setPriority(LocationEnginePriority.BALANCED_POWER_ACCURACY)
            smallestDisplacement = 100.0f
            activate()
        }
    }

    fun getLastKnownLocation() = subject.value?.data?.let { latLon -> latLon } ?: globalLastKnownLocation

    fun getLastLocationUpdate(): Single<LatLon> {

        // A missing permission and a disabled location setting both fail with
        // NoLocationPermissionException.
        return if (activity.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
            && activity.isCompatLocationEnabled()
        ) {

            if (!locationUpdatesEnabled) {
                setupLocationEngine()
            }

            // The subject replays its latest value, so this completes at once if a fix already
            // exists. Otherwise it waits for the first item with data, and lastOrError emits that
            // item.
            subject.takeUntil {
                it.data != null
            }.map {
                it.data!!
            }.distinctUntilChanged().lastOrError()

        } else Single.error<LatLon>(NoLocationPermissionException())
    }


    fun releaseLocationEngine() {
        locationUpdatesEnabled = false
        locationEngine?.apply {
            removeLocationUpdates()
            removeLocationEngineListener(locationListener)
            deactivate()
        }
    }

    fun setupLocationEngine() {
        locationEngine?.apply {
            requestLocationUpdates()
            addLocationEngineListener(locationListener)
            activate()
        }
        locationUpdatesEnabled = true
    }
}
