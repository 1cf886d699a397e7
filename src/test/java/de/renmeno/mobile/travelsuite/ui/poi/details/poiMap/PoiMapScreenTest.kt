/*
 * Starts PoiMapActivity through its show helper on a host activity and builds the screen from the
 * intent the host recorded. It checks that the action bar title is the POI's name. It then checks
 * that the route button starts a chooser intent rather than a direct map intent.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiMap

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class PoiMapScreenTest {
    @Test
    fun thePoiDetailsMapShowsThePoiAndItsRouteButtonOpensAnExternalMap() {
        // As the POI details' map action (PoiMapAction) opens it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val poi = DefaultPoiItem(id = "1", name = "Ort", location = SerializableLatLon(50.0, 8.0), productLines = emptyList(),
            mainProductLine = null, profilingCategoryWeightings = emptyMap())
        PoiMapActivity.show(poi, null, host)
        // The intent show left on the host's shadow carries the POI into the map activity.
        val map = Robolectric.buildActivity(PoiMapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Idling runs the work posted during setup before the title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ort", map.supportActionBar!!.title)

        map.findViewById<android.view.View>(de.renmeno.tourset.R.id.route_button).performClick()
        // Only the action is checked: the started intent must be a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(map).nextStartedActivity.action)
    }
}
