package location

/**
 * Why LocationPermissionHelper could not hand out a location: the permission is missing, or the
 * system location switch is off.
 */
enum class LocationReason {
	PERMISSION,
	DISABLED
}
