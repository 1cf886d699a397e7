package location

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import app.maps.LatLon
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class LegacyLocationProvider(app: Application) : LocationProvider {

	@Suppress("DEPRECATION")
	val locationManager =
		app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

	@SuppressLint("MissingPermission")
	override fun getLocation(): Single<LatLon> {
		// A cached GPS fix answers at once; only without one is a fresh request made, which may
		// wait up to 30 seconds.
		val cachedLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

		return if (cachedLocation != null) {
			Single.just(LatLon(cachedLocation.latitude, cachedLocation.longitude))
		} else {
			// Only the first fix is taken; on error LocationLambda(0) throws AppError(3) if the
			// cause was the timeout.
			requestLocation(LocationRequestType.Fast)
				.firstOrError()
				.timeout(30L, TimeUnit.SECONDS)
				.onErrorResumeNext { Single.error<LatLon>(runCatching { LocationLambda(0)(it) }.exceptionOrNull() ?: it) }
		}
	}

	@Suppress("DEPRECATION")
	@SuppressLint("MissingPermission")
	override fun requestLocation(locationRequestType: LocationRequestType): Flowable<LatLon> {
		// Shared between the subscription and the cleanup so the listener can be removed afterwards
		val listenerRef = Ref.ObjectRef<android.location.LocationListener?>()
		// LATEST keeps only the newest fix for a slow subscriber; the listener is removed after
		// completion, error or cancellation.
		return Flowable.create<LatLon>(
			{ emitter ->
				val listener = SingleLocationListener(emitter, listenerRef, this)
				// The listener goes into the shared reference before registration, so the cleanup
				// removes the same instance that receives updates.
				listenerRef.element = listener
				// A minimum of 100 ms and 0 m means updates are limited only by time, never by
				// distance moved. Callbacks are delivered on the main looper.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100L, 0f, listener, Looper.getMainLooper())
			},
			BackpressureStrategy.LATEST
		).doFinally { listenerRef.element?.let { locationManager.removeUpdates(it) } }
	}
}
