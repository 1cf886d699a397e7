package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail

import android.graphics.Rect
import androidx.fragment.app.FragmentActivity
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import testing.goOnline
import de.renmeno.mobile.travelsuite.ui.trip.offline.demoTrip
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import testing.find
import testing.idleUntil
import testing.idleWithClock
import testing.tapMiddle

@RunWith(RobolectricTestRunner::class)
// The runner's phone screen, taller than the sheet with one tour.
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class], qualifiers = "w360dp-h720dp-xhdpi")
class TripDestinationMainMapScreenTest {
    @Test
    fun aCategoryListsItsPlacesInTheSheetThatStaysOnTheScreen() {
        val server = StandInServer.start(8080)
        try {
            goOnline()
            // The demo trip with a destination in Munich (as geocoded, with its box), where the server's places lie.
            val demo = demoTrip()
            val munich = demo.tripSegments.first().copy(locationName = "München", location = SerializableLatLon(48.1374, 11.5755), pois = emptyList(),
                bbox = BoundingBox(SerializableLatLon(48.0616, 11.3608), SerializableLatLon(48.2482, 11.7229)))
            val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
            val saved = (graph.getTripsRepositoryProvider.get() as TripsRepository).updateTrip(demo.copy(tripSegments = listOf(munich)))
                .subscribeOn(Schedulers.io()).toFuture()
            idleUntil { saved.isDone }

            // As the destination's page opens its map.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            TripDestinationMainMapActivity.show(host, munich.id, demo.refId, EventTrackingData.TripDetailMap)
            val map = Robolectric.buildActivity(TripDestinationMainMapActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
            val sheet = map.bottomSheetView
            val tours = map.getString(de.renmeno.tourset.R.string.poi_category_tours)
            // The places found at the destination, the park among them, the map moved to them (a category searches the map's area).
            idleWithClock { sheet.find("Englischer Garten") != null && map.adacMapView.getCurrentMapCenterLocation() != null }

            tapMiddle(map.window.decorView, sheet.find(tours)!!)
            idleWithClock { sheet.find("Englischer Garten") == null && sheet.find("Isarradweg Thalkirchen") != null }
            // The sheet with the tour rests on the screen.
            assertTrue(sheet.find("Isarradweg Thalkirchen")!!.getGlobalVisibleRect(Rect()))
        } finally {
            server.stop()
        }
    }
}
