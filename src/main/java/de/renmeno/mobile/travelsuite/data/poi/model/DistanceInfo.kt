/*
 * Models the distance to a point of interest as either a plain linear figure or one taken from
 * routing data. Both kinds share a measure base and a distance, so callers can read them the same
 * way and call asRoutingDistance only when they need time or costing.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import de.renmeno.mobile.travelsuite.data.distanceInfo.RouteCosting
import de.renmeno.mobile.travelsuite.data.distanceInfo.SimpleRoutingData
import de.renmeno.mobile.travelsuite.data.location.DistanceMeasureBase

import java.io.Serializable

sealed class DistanceInfo : Serializable {
    abstract val distanceMeasureBase: DistanceMeasureBase

    abstract val distance: Double

    data class LinearDistance(
        override val distanceMeasureBase: DistanceMeasureBase,
        override val distance: Double,
    ) : DistanceInfo()

    /**
     * Distance, time and costing are taken from [routingData].
     */
    data class RoutingDistance(
        override val distanceMeasureBase: DistanceMeasureBase,
        val routingData: SimpleRoutingData,
    ) : DistanceInfo() {
        override val distance: Double = routingData.distance
        val time: Int? = routingData.time
        val costing: RouteCosting? = routingData.costing
    }

    /**
     * Returns null for LinearDistance, so callers must handle that case before reading time or
     * costing.
     */
    fun asRoutingDistance(): RoutingDistance? = (this as? RoutingDistance)
}
