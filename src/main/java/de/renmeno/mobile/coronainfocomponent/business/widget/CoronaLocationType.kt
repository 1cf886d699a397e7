package de.renmeno.mobile.coronainfocomponent.business.widget

/**
 * Which location a corona widget shows, or why it shows none.
 */
enum class CoronaLocationType {
    CurrentLocation,
    DestinationLocation,
    NoGeolocationPermission
}
