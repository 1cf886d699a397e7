/*
 * Checks which locations LocationUpdater keeps for the FCD service and how it sends them. A
 * location is buffered only while sending is active, and only if it is at least 10 s after the
 * last kept one, is not from the replay provider, has good enough accuracy, carries a bearing and
 * is less than 20 s old. The buffer is posted once, with the vehicle type, to a one-request
 * loopback server 55 s after the first kept location, and then cleared. Every location reaches the
 * route recorder, whether it is kept or not.
 */
package app.navigation2

import android.app.Application
import android.location.Location
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import testing.oneRequestServer

@RunWith(RobolectricTestRunner::class)
class LocationUpdaterTest {

    private val viewModel = NavigationViewModel(RuntimeEnvironment.getApplication() as Application)
    private val updater = LocationUpdater(viewModel)
    private val now = System.currentTimeMillis()

    /**
     * Builds a location offset in milliseconds from the test's start. For example, an offset of
     * 10_000 gives latitude 52.51, a time of now + 10 s, and by default accuracy 20 and bearing
     * 90.
     */
    private fun fix(offset: Long, provider: String = "gps", accuracy: Float = 20f, bearing: Boolean = true) =
        Location(provider).apply {
            latitude = 52.5 + offset / 1e6
            longitude = 13.4
            time = now + offset
            this.accuracy = accuracy
            speed = 12f
            if (bearing) this.bearing = 90f
        }

    /** Answers one POST on the loopback; its body ends up in [received]. */
    private fun fcdService(received: ArrayBlockingQueue<String>): String =
        oneRequestServer("204 No Content") { _, body -> received.put(body) } + "/fcd"

    @Test
    fun `good fixes at least 10 s apart are sent with the vehicle type 55 s after the first`() {
        // Capacity one: the server answers a single request, and only one send is expected.
        val received = ArrayBlockingQueue<String>(1)
        val target = viewModel.locationEngineState
        target.fcdUrl = fcdService(received)
        target.setActive(true)
        target.setVehicleType(3)

        // Trace: the location at 0 is kept. The one at 9 s is under 10 s after it. The three at 10
        // s fail on the replay provider, an accuracy of 150 and the missing bearing. Only the last
        // one at 10 s is kept.
        updater.onLocationUpdate(fix(0))
        updater.onLocationUpdate(fix(9_000))
        updater.onLocationUpdate(fix(10_000, provider = "Mapbox: ReplayRouteLocationEngine"))
        updater.onLocationUpdate(fix(10_000, accuracy = 150f))
        updater.onLocationUpdate(fix(10_000, bearing = false))
        updater.onLocationUpdate(fix(10_000))
        // Every location reaches the route recorder, kept or not.
        assertEquals(now + 10_000, viewModel.historyRecorder.currentLocation.time)

        // Advancing the main looper by 55 s runs the delayed send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55))
        // The request reaches the server on its own thread, so the body is waited for.
        val body = JSONObject(received.poll(10, TimeUnit.SECONDS)!!)
        assertEquals(3, body.getInt("vehicleType"))
        val times = (0 until body.getJSONArray("locations").length()).map { body.getJSONArray("locations").getJSONObject(it).getLong("time") }
        // Only the two kept locations are sent, in the order they arrived.
        assertEquals(listOf(now, now + 10_000), times)
        // The buffer is dropped once it has been sent.
        assertNull(target.buffer)
    }

    @Test
    fun `nothing is kept while the sending is off or for a fix older than 20 s`() {
        val target = viewModel.locationEngineState
        // Sending is still off, so this location is not buffered.
        updater.onLocationUpdate(fix(0))
        assertNull(target.buffer)

        target.setActive(true)
        // Its time is 20 s before the test's start, so it is at least 20 s old on arrival; it is
        // dropped and no send is scheduled.
        updater.onLocationUpdate(fix(-20_000))
        assertNull(target.buffer)
        assertNull(target.pendingFlush)
    }
}
