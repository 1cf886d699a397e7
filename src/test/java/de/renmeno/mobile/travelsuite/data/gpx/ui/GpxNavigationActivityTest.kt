package de.renmeno.mobile.travelsuite.data.gpx.ui

import android.app.Activity
import android.net.Uri
import android.os.Looper
import com.mapbox.services.android.navigation.ui.v5.NavigationView
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.navigationcomponent.NavigationFragment
import de.renmeno.mobile.navigationcomponent.NavigationViewFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class GpxNavigationActivityTest {
    /**
     * Each test instance starts its own server, whose port is read back into the endpoint URL.
     */
    private val server = StandInServer.start(0)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun aDownloadedGpxTrackIsRoutedByTheRoutingServiceAndTheNavigationShowsTheRoute() {
        val config = (CoreApiProvider.INSTANCE as CoreApiProvider).configManager
        // Adding the pair to the map replaces any existing navigation_url and leaves the other
        // endpoints as they are.
        config.endpoints = EndpointsConfig("release", config.endpoints!!.urls + ("navigation_url" to "http://localhost:${server.port}/"))
        val gpx = File(app.filesDir, "track.gpx").apply { writeText(File("stubs/standin/data/www/isarradweg.gpx").readText()) }

        // As the POI details start it once the tour's GPX file is downloaded.
        val details = Robolectric.buildActivity(Activity::class.java).setup().get()
        GpxNavigationActivity.startGpxNavigation(details, Uri.fromFile(gpx))
        // The activity under test is built from the intent the details activity recorded, so it
        // gets the same extras as in the app.
        val activity = Robolectric.buildActivity(GpxNavigationActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        var map: NavigationViewFragment? = null
        // Polls for up to 10 s: each round runs pending main-looper work, sleeps 20 ms for
        // background work, and looks for the NavigationViewFragment nested in the first fragment.
        val end = System.currentTimeMillis() + 10_000
        while (map?.navigationView == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            map = activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull() as? NavigationViewFragment
        }

        // The track's 2.9 km along its three points, at the car's 60 km/h.
        val summary = (map!!.navigationView as NavigationView).summaryBottomSheet
        assertEquals("2,9 km", summary.distanceRemainingText.text.toString())
        // 2.9 km at 60 km/h takes 2.9 minutes, shown rounded as 3 min.
        assertEquals("3 min", summary.timeRemainingText.text.toString())
    }

    @Test
    fun aRotatedNavigationKeepsOneNavigationFragment() {
        val config = (CoreApiProvider.INSTANCE as CoreApiProvider).configManager
        config.endpoints = EndpointsConfig("release", config.endpoints!!.urls + ("navigation_url" to "http://localhost:${server.port}/"))
        val gpx = File(app.filesDir, "track.gpx").apply { writeText(File("stubs/standin/data/www/isarradweg.gpx").readText()) }
        val details = Robolectric.buildActivity(Activity::class.java).setup().get()
        GpxNavigationActivity.startGpxNavigation(details, Uri.fromFile(gpx))
        val screen = Robolectric.buildActivity(GpxNavigationActivity::class.java, shadowOf(details).nextStartedActivity).setup()
        // Reads from screen.get() on every call, so after recreate it looks at the new activity,
        // not the destroyed one.
        fun navigationFragments() = screen.get().supportFragmentManager.fragments.filterIsInstance<NavigationFragment>()
        val end = System.currentTimeMillis() + 10_000
        while (navigationFragments().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, navigationFragments().size)

        // The view model keeps the loaded route and hands it to the new screen, which has its fragment back.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation, the new activity still holds exactly one navigation fragment, neither
        // none nor a second copy.
        assertEquals(1, navigationFragments().size)
    }
}
