package location

/**
 * What stands between the app and a usable location: LocationStateManager resolves it from the
 * granted permission and the system location switch.
 */
enum class LocationState {
	READY,
	PERMISSION_NOT_GRANTED,
	GPS_DISABLED
}
