/*
 * Wraps a nullable list of SimpleRoutingData under targetsRoute.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

data class MatrixRoutingResponse(
    val targetsRoute: List<SimpleRoutingData>?
)
