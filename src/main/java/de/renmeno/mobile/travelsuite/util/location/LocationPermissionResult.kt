/*
 * Outcomes that the location permission flow reports to its callbacks.
 */
package de.renmeno.mobile.travelsuite.util.location

enum class LocationPermissionResult {
    PERMISSION_GRANTED,
    PERMISSION_DENIED,
    PERMISSION_GRANTED_LOCATION_DISABLED,
    PERMISSION_DENIED_NO_MORE_REQUESTS
}
