/*
 * Feeds fused location results into an Rx emitter as LatLon values. Once the subscriber has
 * cancelled, it takes itself off the owner's client.
 */
package location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import app.maps.LatLon
import io.reactivex.rxjava3.core.FlowableEmitter
import kotlin.jvm.internal.Ref

internal class FusedLocationCallback(
	private val emitter: FlowableEmitter<LatLon>,
	private val locationListenerRef: Ref.ObjectRef<LocationCallback?>,
	private val owner: FusedLocationProvider
) : LocationCallback() {
	override fun onLocationResult(locationResult: LocationResult) {
		// Removal goes through the reference that FusedLocationProvider fills, and the late result
		// is dropped.
		if (emitter.isCancelled) {
			locationListenerRef.element?.let { owner.fusedLocationClient.removeLocationUpdates(it) }
			return
		}

		val location = locationResult.lastLocation
		// A result without a last location emits nothing.
		if (location != null) {
			emitter.onNext(LatLon(location.latitude, location.longitude))
		}
	}
}
