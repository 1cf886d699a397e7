/*
 * Checks that merging routing results into a camping detail item swaps its straight-line distance
 * for a routing distance built from the route data.
 */
package de.renmeno.mobile.travelsuite.data.camping.model

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.distanceInfo.RouteCosting
import de.renmeno.mobile.travelsuite.data.distanceInfo.SimpleRoutingData
import de.renmeno.mobile.travelsuite.data.location.DistanceMeasureBase
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class CampingPoiDetailItemTest {
    @Test
    fun theRouteMergeTakesTheRoutesDistanceAndDuration() {
        // The linear distance of 4.0 must not survive the merge; the route's 5.2 replaces it.
        val linear = DistanceInfo.LinearDistance(DistanceMeasureBase.CustomLocation, 4.0)
        val routeData = SimpleRoutingData(5.2, 420, RouteCosting.Auto)
        val item = CampingPoiDetailItem(id = "camp-1", name = "Seeblick", location = SerializableLatLon(47.6, 9.4), distanceInfo = linear)

        val merged = item.mergeDataFromRouteApi(routeData)
        // The measure base, CustomLocation, is carried over from the linear distance, while the
        // route data is taken whole.
        assertEquals(DistanceInfo.RoutingDistance(DistanceMeasureBase.CustomLocation, routeData), merged.distanceInfo)
        // The duration, 420, is read back through asRoutingDistance, which works only once the
        // info is a routing distance.
        assertEquals(420, merged.distanceInfo?.asRoutingDistance()?.time)
    }
}
