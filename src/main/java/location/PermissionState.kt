package location

/**
 * The location permission as the explore screen sees it: granted with location on, granted with
 * location off, denied, or not asked yet.
 */
enum class PermissionState {
    PERMISSION_GRANTED,
    PERMISSION_GRANTED_LOCATION_DISABLED,
    PERMISSION_DENIED,
    NOT_ASKED
}
