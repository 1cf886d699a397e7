/*
 * Opens TripDetailActivity the way a trip's deep link leads to it, using the link data built from
 * the demo trip's refId. It checks the title, a non-empty dates field and one tab per trip
 * segment. The host's recorded intent builds the detail screen. The title arrives later, so the
 * test idles the main looper and sleeps in a bounded loop until the title matches.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import de.renmeno.mobile.travelsuite.ui.trip.offline.demoTrip
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class TripDetailScreenTest {
    @Test
    fun theTripsLinkOpensItsScreenWithTitleDatesAndATabPerDestination() {
        val trip = demoTrip()
        // Where the trip's link leads (DeeplinkManager.handleTripDeeplink): the trip screen with the link's data.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The screen gets only what the deep link data carries, so it must find the trip itself
        // from the stored trips.
        TripDetailActivity.showFromDeeplink(host, DeeplinkManager.getDeeplinkDataForTrip(trip.refId))
        val detail = Robolectric.buildActivity(TripDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val title = detail.findViewById<TextView>(R.id.uiTripTitle)
        // This loop runs up to 100 rounds of idle plus a 20 ms sleep, about 2 s, so background
        // work can post to the main thread. A timeout shows up in the assert below as a title
        // mismatch.
        for (attempt in 1..100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (title.text.toString() == trip.tripTitle) break
            Thread.sleep(20)
        }
        assertEquals(trip.tripTitle, title.text.toString())
        assertEquals(true, detail.findViewById<TextView>(R.id.uiTripDates).text.isNotEmpty())
        // The tab count is compared with the segment count, so a trip with three segments needs
        // three tabs.
        assertEquals(trip.tripSegments.size, detail.findViewById<TabLayout>(R.id.uiTripTabs).tabCount)
    }
}
