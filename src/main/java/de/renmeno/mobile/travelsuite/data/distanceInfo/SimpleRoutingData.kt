/*
 * Holds a route's distance, its optional time and the RouteCosting it belongs to.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import java.io.Serializable

data class SimpleRoutingData(
    val distance: Double,
    val time: Int?,
    val costing: RouteCosting
) : Serializable
