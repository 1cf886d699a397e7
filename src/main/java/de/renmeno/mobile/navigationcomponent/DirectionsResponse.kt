/*
 * Data holder for a directions result: its waypoint routes and navigation warnings.
 */
package de.renmeno.mobile.navigationcomponent

class DirectionsResponse(public val routes: Array<WaypointRoute>, warnings: Array<NavigationException>) {
}
