/*
 * Pairs the strongest granted location accuracy with the system location switch.
 */
package location

data class LocationPermissionState(
	val grantedAccuracy: LocationPriority,
	val gpsEnabled: Boolean
)
