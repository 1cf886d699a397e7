/*
 * Bridges LocationManager updates into an Rx emitter as LatLon values for LegacyLocationProvider.
 */
package location

import android.location.Location
import android.location.LocationListener
import app.maps.LatLon
import io.reactivex.rxjava3.core.FlowableEmitter
import kotlin.jvm.internal.Ref

internal class SingleLocationListener(
    private val emitter: FlowableEmitter<LatLon>,
    private val locationListenerRef: Ref.ObjectRef<android.location.LocationListener?>,
    private val provider: LegacyLocationProvider
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        // After cancellation the fix is dropped, and the listener removes itself through the
        // reference shared with the provider.
        if (emitter.isCancelled) {
            locationListenerRef.element?.let {
                provider.locationManager.removeUpdates(it)
            }
        } else {
            emitter.onNext(LatLon(location.latitude, location.longitude))
        }
    }
}
