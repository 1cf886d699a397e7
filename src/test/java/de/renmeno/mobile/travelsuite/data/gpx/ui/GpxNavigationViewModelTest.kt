/*
 * Checks GpxNavigationViewModel against a one-request loopback server. The model reads a GPX file
 * from the URI in its saved state, sends the track to the routing service's trace_route endpoint
 * and publishes a DisplayItemsState on its route flow. A routed trip gives a WaypointRoute whose
 * waypoints are the track's first and last points and whose leg length is in metres; a trip
 * without legs gives the GPX routing error. Rx io work runs inline, so the result is ready once
 * the main looper is idled.
 */
package de.renmeno.mobile.travelsuite.data.gpx.ui

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.maps.LatLon
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import de.renmeno.mobile.navigationcomponent.NavigationConfig
import de.renmeno.mobile.navigationcomponent.WaypointRoute
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import testing.oneRequestServer
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.DisplayItemsState

@RunWith(RobolectricTestRunner::class)
class GpxNavigationViewModelTest {

    /**
     * Three track points; the middle one lists lon before lat, so the attributes must be read by
     * name, not by position.
     */
    private val gpx = """<gpx><trk><trkseg>
        <trkpt lat="52.52" lon="13.40"/><trkpt lon="13.2" lat="52.45"/><trkpt lat="52.39" lon="13.06"/>
        </trkseg></trk></gpx>"""

    @Before
    fun runRxInline() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** Answers one request on the loopback with [body]; the request line and body end up in [received]. */
    private fun routingService(body: String, received: StringBuilder): String =
        oneRequestServer("200 OK", body) { line, request -> received.append(line).append('\n').append(request) }

    /** The routing runs on the (inline) io scheduler; its result arrives on the main looper. */
    private fun route(serviceUrl: String): DisplayItemsState<WaypointRoute> {
        // The file is deleted when the JVM exits, not at the end of the test.
        val file = File.createTempFile("route", ".gpx").apply { writeText(gpx); deleteOnExit() }
        val viewModel = GpxNavigationViewModel(
            SavedStateHandle(mapOf("gpx_file_uri" to Uri.fromFile(file))),
            NavigationConfig(RuntimeEnvironment.getApplication(), serviceUrl)
        )
        // Runs the main-looper work that delivers the routing result, so the flow below already
        // holds a value.
        shadowOf(Looper.getMainLooper()).idle()
        // filterNotNull skips the empty start value, and first takes the first published state.
        return runBlocking { viewModel.route.filterNotNull().first() }
    }

    @Test
    fun aGpxFileIsRoutedAlongItsTrackAndTheRouteRunsFromItsStartToItsEnd() {
        // The route shape holds only the track's start and end, encoded with precision 6.
        val shape = PolylineUtils.encode(listOf(Point.fromLngLat(13.40, 52.52), Point.fromLngLat(13.06, 52.39)), 6)
        val received = StringBuilder()
        val url = routingService("""{"trip":{"legs":[{"shape":"$shape","maneuvers":[{"begin_shape_index":0,"end_shape_index":1}],"summary":{"length":31.5,"time":1800}}]}}""", received)

        val state = route(url)

        assertNull(state.error)
        val route = state.data!!
        assertEquals(listOf(LatLon(52.52, 13.40), LatLon(52.39, 13.06)), route.waypoints.toList())
        // The leg length of 31.5 in the response becomes 31500.0, that is 31.5 × 1000, in the
        // route's leg distance.
        assertEquals(31500.0, route.directionsRoute.legs.single().distance!!, 0.001)
        assertTrue(received.startsWith("POST /trace_route "))
        // The middle point appears in the request body, so the whole track is sent to the service,
        // not just its ends.
        assertTrue(received.contains("\"lat\":52.45") && received.contains("\"lon\":13.2"))
    }

    @Test
    fun aGpxFileWithoutRouteGivesTheGpxRoutingError() {
        // An empty legs list gives no data and an error state.
        val state = route(routingService("""{"trip":{"legs":[]}}""", StringBuilder()))

        assertNull(state.data)
        assertEquals(TripsExceptionCause.GPX_ROUTING_FAILED, state.error!!.cause)
    }
}
