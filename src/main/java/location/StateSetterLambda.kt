package location

import app.maps.LatLon

internal class StateSetterLambda(
	private val stateOwner: LocationStateManager,
	private val kind: Int
) : (Any?) -> Unit {
	override fun invoke(location: Any?): Unit {
		// Both branches store the location the same way, whatever kind is.
		when (kind) {
			0 -> {
				location as LatLon
				stateOwner.lastLocation = location
			}

			else -> {
				location as LatLon
				stateOwner.lastLocation = location
			}
		}
	}
}
