/*
 * Pairs a CoronaLocationPermission with RequestType.CORONA_INFO_LOCATION_PERMISSION; unlike the
 * corona info path, the permission value is not wrapped in a Resource before pairing.
 */
package de.renmeno.mobile.travelsuite.logic.main

import shared.core.travel.corona.data.model.CoronaLocationPermission
import io.reactivex.functions.Function

/**
 * Pair [RequestType] with [CoronaLocationPermission]
 */
object CoronaLocationPermissionToRequestPair :
    Function<CoronaLocationPermission, Pair<RequestType, CoronaLocationPermission>> {
    override fun apply(t: CoronaLocationPermission): Pair<RequestType, CoronaLocationPermission> =
        RequestType.CORONA_INFO_LOCATION_PERMISSION to t
}
