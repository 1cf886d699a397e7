/*
 * Calls DistanceInfoView.setData with DefaultPoiItem values that differ only in distance info and
 * search area, and reads the single distance TextView. A known linear distance shows rounded
 * kilometres, phrased as from the user or from the named custom place. Without a distance the view
 * shows a GPS or a no-internet hint. With neither a distance nor an area, while online, it hides.
 * Offline is simulated by clearing the active network in Robolectric's connectivity shadow.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.location.DistanceMeasureBase
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DistanceInfoViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val here = SerializableLatLon(50.0, 8.0)
    /**
     * JUnit creates a new test class instance per test, so each test starts with a fresh view,
     * hidden until setData.
     */
    private val view = DistanceInfoView(context, Robolectric.buildAttributeSet().build())
    /**
     * A getter, so every read reflects the latest setData.
     */
    private val text get() = view.findViewById<TextView>(R.id.tvPoiDistance).text.toString()

    private fun poi(distanceInfo: DistanceInfo?, area: SearchArea?) =
        DefaultPoiItem(id = "poi-1", name = "Burg", location = here, distanceInfo = distanceInfo, distanceBaseArea = area)

    private fun goOffline() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network info makes the connectivity manager report no connection for the
        // rest of the test.
        shadowOf(cm).setActiveNetworkInfo(null)
    }

    @Test
    fun aKnownDistanceShowsTheRoundedKilometresFromTheUserOrTheNamedPlace() {
        assertEquals(View.GONE, view.visibility)

        view.setData(poi(DistanceInfo.LinearDistance(DistanceMeasureBase.UserLocation, 3.04), SearchArea.LocationSearch.UserLocationSearch(here)))
        assertEquals(View.VISIBLE, view.visibility)
        // one decimal, trailing zeros and the dot trimmed
        assertEquals(context.getString(R.string.distance_from_you, context.getString(R.string.poiInfo_distance_1_10_km_decimal_format, "3")), text)

        val town = SearchArea.LocationSearch.CustomLocationSearch(here, "Bonn", null)
        // 2.46 rounds to 2.5, leaving nothing to trim. A CustomLocation base with a named area
        // selects distance_from_x with "Bonn".
        view.setData(poi(DistanceInfo.LinearDistance(DistanceMeasureBase.CustomLocation, 2.46), town))
        assertEquals(context.getString(R.string.distance_from_x, context.getString(R.string.poiInfo_distance_1_10_km_decimal_format, "2.5"), "Bonn"), text)
    }

    @Test
    fun withoutADistanceTheViewTellsWhyOrHides() {
        // nothing to measure from: the GPS hint
        view.setData(poi(null, SearchArea.LocationSearch.CustomLocationSearch(here, "Bonn", null, includesBBox = true)))
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(context.getString(R.string.routing_info_gps_is_not_active_message), text)

        // offline, the internet hint comes first, whatever the area
        goOffline()
        view.setData(poi(null, SearchArea.LocationSearch.UserLocationSearch(here)))
        assertEquals(context.getString(R.string.routing_info_no_internet_message), text)
    }

    @Test
    fun onlineWithNeitherADistanceNorAnAreaTheViewHides() {
        view.setData(poi(DistanceInfo.LinearDistance(DistanceMeasureBase.UserLocation, 3.04), SearchArea.LocationSearch.UserLocationSearch(here)))
        // The same view was visible from the previous call, so this shows a null distance and null
        // area hide it again.
        view.setData(poi(null, null))
        assertEquals(View.GONE, view.visibility)
    }
}
