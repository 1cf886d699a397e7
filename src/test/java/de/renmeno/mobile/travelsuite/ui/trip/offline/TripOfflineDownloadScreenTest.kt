/*
 * Covers offline download of the demo trip. One test starts the download from its screen and finds
 * the trip in the downloads list. Two tests reach the download screen from the map preview, one by
 * a real tap at the button's centre and one by repeated clicks. The last destroys the download
 * screen before it estimates the size. The shared demoTrip helper creates and loads the demo trips
 * on an io thread while the test thread keeps idling the main looper. Each test builds its screens
 * from the intent that a plain host activity recorded.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline

import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppComponentBase
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppGraphInjectionTest
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import standin.StandInServer
import testing.idleUntil

/** The app's demo trip, stored as the start does (off the main thread: the profile read waits for the main looper). */
internal fun demoTrip(): TripModelData {
    val graph = (RuntimeEnvironment.getApplication() as AppClass).generatedComponent() as AppComponentBase
    val trips = graph.getTripsRepositoryProvider.get() as TripsRepository
    // createDemoTrips completes before loadTripsSingle is subscribed, so the loaded list already
    // contains the demo trips.
    val stored = trips.createDemoTrips().andThen(trips.loadTripsSingle()).subscribeOn(Schedulers.io()).toFuture()
    // Calling get() right away would block the very thread that must idle the main looper, so
    // get() is called only once isDone is true.
    while (!stored.isDone) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // first() throws if the loaded list is empty.
    return stored.get().first()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppGraphInjectionTest.Alpha8Bitmap::class])
class TripOfflineDownloadScreenTest {
    @Test
    fun theTripsDownloadStartedFromItsScreenIsListedUnderDownloads() {
        // The server is stopped in finally, so a failed assertion does not leave port 8080 bound
        // for the next test.
        val server = StandInServer.start(8080)
        try {
            // ShadowStatFs registers total, free and available block counts, all 4,000,000 here,
            // for the data directory.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 4_000_000, 4_000_000) // a device's free space
            val trip = demoTrip()
            // As the trips list's download action opens it.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            TripOfflineDownloadActivity.show(host, trip)
            val download = Robolectric.buildActivity(TripOfflineDownloadActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val start = download.findViewById<AdacButton>(de.renmeno.tourset.R.id.secondaryButton)
            // The start button is shown only after the screen has loaded, so the footer check and
            // the click wait for it.
            idleUntil { start.isShown }
            assertEquals(trip.tripTitle, download.findViewById<TextView>(de.renmeno.tourset.R.id.footerText).text.toString())

            // The click goes to the inner uiButton of the wrapper view, not to the wrapper itself.
            start.uiButton.performClick()
            idleUntil { download.isFinishing } // the screen closes once the download is complete
            val downloads = Robolectric.buildActivity(OfflineContentsActivity::class.java).setup().visible().get()
            val list = downloads.findViewById<RecyclerView>(de.renmeno.tourset.R.id.recyclerView)
            idleUntil { list.childCount > 0 }
            // Child 0 is the first laid-out row, so this expects the trip to be the first entry in
            // the downloads list.
            assertEquals(trip.tripTitle, list.getChildAt(0).findViewById<TextView>(de.renmeno.tourset.R.id.title).text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun thePreviewsContinueButtonTappedAtItsMiddleOpensTheDownloadOnceTheMapIsReady() {
        val trip = demoTrip()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TripOfflineMapPreviewActivity.show(host, trip.refId, trip)
        val preview = Robolectric.buildActivity(TripOfflineMapPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        // This is a fixed 100 rounds of idle plus a 20 ms sleep, about 2 s, with no exit
        // condition, so the map has time to become ready before the tap.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // A user's tap at the button's middle: the view there is the one that takes it.
        val button = preview.findViewById<android.view.View>(de.renmeno.tourset.R.id.button)
        // getLocationInWindow gives the top-left corner in the same window coordinates the decor
        // view's touches use. For example, at (0, 1200) with a size of 360 by 96 the tap lands at
        // (180, 1248).
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        val x = at[0] + button.width / 2f
        val y = at[1] + button.height / 2f
        val t = SystemClock.uptimeMillis()
        // Down and up at the same point, 50 ms apart, are dispatched from the decor view.
        // Whichever view lies under that point receives them, so an overlay there would take the
        // tap instead.
        preview.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        preview.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The safe calls mean that if nothing was started, the assert compares against null and
        // fails instead of throwing.
        assertEquals(TripOfflineDownloadActivity::class.java.name, shadowOf(preview).nextStartedActivity?.component?.className)
    }

    @Test
    fun aTripWithoutSavedPlacesContinuesFromItsPreviewToo() {
        // apply changes only this in-memory trip, which is passed to the preview without being
        // saved back here.
        val trip = demoTrip().apply { tripSegments.forEach { it.pois = null } } // its map gets no marker
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TripOfflineMapPreviewActivity.show(host, trip.refId, trip)
        val preview = Robolectric.buildActivity(TripOfflineMapPreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        val button = preview.findViewById<AdacButton>(de.renmeno.tourset.R.id.button).uiButton
        // Each round clicks again until the activity finishes. Clicks made before the map is ready
        // are expected to have no effect.
        idleUntil { button.performClick(); preview.isFinishing } // the button is wired once the map is ready
        assertEquals(TripOfflineDownloadActivity::class.java.name, shadowOf(preview).nextStartedActivity?.component?.className)
    }

    @Test
    fun theScreenClosedBeforeItsSizeEstimateClosesWithoutACrash() {
        val trip = demoTrip()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TripOfflineDownloadActivity.show(host, trip)
        // Closed before it estimated the download: its view model is cleared with no diff.
        Robolectric.buildActivity(TripOfflineDownloadActivity::class.java, shadowOf(host).nextStartedActivity).create().destroy()
        // There is no assertion: the test passes if running the pending main-thread work after
        // destruction throws nothing.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
