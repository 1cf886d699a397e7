/*
 * Decides whether a location may be requested and caches the last fix obtained.
 * updatePermissionState feeds a BehaviorSubject, and getReadyLocation, requestLocation and
 * locationFlow all resolve their status from it. refreshPermissionState separately maintains a
 * StateFlow of LocationPermissionState and the GNSS status registration. Successful requests store
 * their result in lastLocation.
 */
package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import binding.Bindable
import app.error.AppError
import app.maps.LatLon
import app.system.isLocationEnabled
import app.security.hasPermission
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@SuppressLint("MissingPermission")
class LocationStateManager(
	private val locationProvider: LocationProvider,
	private val context: Context
) : Bindable {

	/**
	 * Set on each successful requestLocation through StateSetterLambda.
	 */
	var lastLocation: LatLon? = null

	private val locationManager =
		context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

	override var disposables = CompositeDisposable()

	/**
	 * Starts from defaultState, which has no accuracy and location off, so every check resolves to
	 * PERMISSION_NOT_GRANTED until updatePermissionState pushes a real state.
	 */
	private val permissionStateSubject =
		BehaviorSubject.createDefault(defaultState)

	/**
	 * Updated only by refreshPermissionState and independent of the subject behind the status
	 * checks, so the two can disagree.
	 */
	val permissionStateFlow =
		MutableStateFlow(currentPermissionState())

	private val gnssStatusCallback = GnssStatusCallback(this)

	init {
		bind(requestLocation(LocationPriority.Approximate).ignoreElement())
	}

	/**
	 * Fine permission wins over coarse. With neither, the accuracy is None, whereas
	 * updatePermissionState uses null.
	 */
	fun currentPermissionState(): LocationPermissionState {
		val priority = when {
			context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ->
				LocationPriority.Precise

			context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ->
				LocationPriority.Approximate

			else -> LocationPriority.None
		}
		return LocationPermissionState(priority, context.isLocationEnabled())
	}

	fun getReadyLocation(): LatLon? {
		val state = permissionStateSubject.value
		// Always checks against Precise, so an approximate-only grant yields null even when a fix
		// is stored.
		val status = resolveStatus(LocationPriority.Precise, state ?: throw IllegalArgumentException("Required value was null."))
		return if (status == LocationState.READY) lastLocation else null
	}

	fun requestLocation(minAccuracyRequired: LocationPriority): Single<LatLon> {
		val state = permissionStateSubject.value ?: defaultState
		// Example: with Precise required, Approximate granted and location on, the result is
		// PERMISSION_NOT_GRANTED and the call fails with AppError(2). With Approximate required
		// and the same state, the result is READY and the provider is queried.
		return when (resolveStatus(minAccuracyRequired, state)) {
			LocationState.PERMISSION_NOT_GRANTED -> Single.error(AppError(2))
			LocationState.GPS_DISABLED -> Single.error(AppError(4))
			else -> locationProvider.getLocation().doOnSuccess(StateSetterLambda(this, 0)::invoke)
		}
	}

	@Suppress("UNCHECKED_CAST")
	fun locationFlow(): Flowable<LocationState> =
		permissionStateSubject
			.map { resolveStatus(LocationPriority.Precise, it) }
			.distinctUntilChanged()
			.toFlowable(BackpressureStrategy.LATEST)

	fun refreshPermissionState() {
		val state = currentPermissionState()
		// Unregistering first avoids a double registration on repeat calls and stops observation
		// once precise permission is lost.
		locationManager?.unregisterGnssStatusCallback(gnssStatusCallback)

		// GNSS status is only observed while precise location is granted
		if (state.grantedAccuracy == LocationPriority.Precise) {
			locationManager?.registerGnssStatusCallback(gnssStatusCallback)
		}

		// Data class equality compares both fields, so only a real change is pushed.
		if (state != permissionStateFlow.value) {
			permissionStateFlow.update { state }
		}
	}

	fun updatePermissionState(context: Context) {
		val priority = when {
			context.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ->
				LocationPriority.Precise

			context.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ->
				LocationPriority.Approximate

			else -> null
		}
		val state = SystemLocationPermissionState(
			priority,
			context.isLocationEnabled()
		)

		// Every call pushes, including an unchanged state; locationFlow filters the repeats.
		permissionStateSubject.onNext(state)
	}

	private companion object {
		private val defaultState = SystemLocationPermissionState(null, false)

		private fun resolveStatus(
			minAccuracyRequired: LocationPriority,
			state: SystemLocationPermissionState
		): LocationState {
			// The checks run in order, so missing permission outranks disabled location. With no
			// grant and location off, the result is PERMISSION_NOT_GRANTED.
			return when {
				// Keine Permission (auch nicht ApproximateLocation) erteilt
				state.highestAccuracyGranted == null -> LocationState.PERMISSION_NOT_GRANTED

				// Permission nur approximate aber precise benötigt
				minAccuracyRequired == LocationPriority.Precise &&
						state.highestAccuracyGranted == LocationPriority.Approximate -> LocationState.PERMISSION_NOT_GRANTED

				// System Stand Ort deaktiviert
				!state.locationEnabled -> LocationState.GPS_DISABLED

				// Alles gut!
				else -> LocationState.READY
			}
		}
	}
}
