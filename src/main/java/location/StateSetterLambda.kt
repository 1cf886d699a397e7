package location

import app.maps.LatLon

internal class StateSetterLambda(
	private val stateOwner: LocationStateManager,
	private val kind: Int
) : (Any?) -> Unit {
	override fun invoke(p1: Any?): Unit {
		// Both branches store the location the same way, whatever kind is.
		when (kind) {
			0 -> {
				p1 as LatLon
				stateOwner.lastLocation = p1
			}

			else -> {
				p1 as LatLon
				stateOwner.lastLocation = p1
			}
		}
	}
}
