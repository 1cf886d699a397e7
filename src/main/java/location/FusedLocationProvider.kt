/*
 * Supplies positions from the fused location client, either as a single value or as a continuous
 * stream. getLocation asks for the last known fix first and falls back to the first streamed
 * update only when that task fails. requestLocation registers a FusedLocationCallback on the main
 * looper. The callback is shared through a reference, so both the callback and doFinally can
 * unregister it.
 */
package location

import android.app.Application
import android.os.Looper
import app.maps.LatLon
import optional.CardData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class FusedLocationProvider(app: Application) : LocationProvider {

	val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(app)

	@Suppress("UNCHECKED_CAST")
	override fun getLocation(): Single<LatLon> {
		// CardData lets an absent last fix travel as a value rather than an error, so only a
		// failed task reaches onErrorResumeNext.
		val locationTask = Single.create<CardData<LatLon>> { emitter ->
			// The last known fix, empty when the client has none
			fusedLocationClient.lastLocation
				.addOnSuccessListener { location -> emitter.onSuccess(CardData.fromNullable(location?.let { LatLon(it.latitude, it.longitude) })) }
				.addOnFailureListener { emitter.tryOnError(it) }
		}
		// Trace: a failed task is replaced by a Fast request and its first fix, wrapped.
		// LocationLambda(3) then unwraps it. A successful task with no fix is not retried; it ends
		// in AppError(3) from that unwrap.
		return locationTask
			.onErrorResumeNext { requestLocation(LocationRequestType.Fast).firstOrError().map { CardData.of(it) } }
			.map(LocationFunctionAdapter(1, LocationLambda(3)) as Function<Any?, LatLon>)
	}

	override fun requestLocation(locationRequestType: LocationRequestType): Flowable<LatLon> {
		// Shared between the subscription and the cleanup so the callback can be removed afterwards
		val callbackRef = Ref.ObjectRef<LocationCallback?>()
		// LATEST keeps only the newest fix for a slow subscriber. The callback is removed after
		// completion, error or cancellation.
		return Flowable.create<LatLon>(
			{ emitter ->
				val locationRequest = LocationRequest.create()
					.setInterval(locationRequestType.interval)
					.setFastestInterval(100L)
					.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
				val callback = FusedLocationCallback(emitter, callbackRef, this)
				// Set before registration, so the cleanup and the callback remove the very
				// instance that receives updates.
				callbackRef.element = callback
				fusedLocationClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
			},
			BackpressureStrategy.LATEST
		).doFinally { callbackRef.element?.let { fusedLocationClient.removeLocationUpdates(it) } }
	}
}
