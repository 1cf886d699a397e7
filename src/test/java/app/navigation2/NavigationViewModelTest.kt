/*
 * Checks NavigationViewModel.setRoute. The route is published on the view model's LiveData and
 * handed to the service connection, the view model becomes the shared instance, the navigation
 * service is started, and the route counts as active. With default milestones enabled, a route
 * also needs route options that ask for both voice and banner instructions. Otherwise setRoute
 * throws a MissingFormatArgumentException whose message names what is missing. connect builds the
 * connection with the chosen navigation options, adds a holder for the view model to it and sets
 * it on the view model, so it must run before setRoute.
 */
package app.navigation2

import android.app.Application
import app.route.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.geojson.Point
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions
import com.mapbox.services.android.navigation.v5.navigation.NavigationService
import navigationservice.NavigationServiceHolder as NavigationServiceConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.MissingFormatArgumentException

@RunWith(RobolectricTestRunner::class)
class NavigationViewModelTest {

    private val app = RuntimeEnvironment.getApplication() as Application
    private val viewModel = NavigationViewModel(app)

    private fun connect(defaultMilestones: Boolean) = NavigationServiceConnection(app, MapboxNavigationOptions().apply {
        defaultMilestonesEnabled = defaultMilestones
    }).also {
        // Registers the view model's holder with the connection so the route can reach it.
        it.holders.list.add(NavigationServiceHolder(viewModel))
        viewModel.serviceConnection = it
    }

    /**
     * Minimal route options; only the voice and banner flags change between calls.
     */
    private fun options(voice: Boolean, banner: Boolean) = RouteOptions.builder()
        .baseUrl("http://127.0.0.1").user("u").profile("driving").accessToken("t").requestUuid("r")
        .coordinates(listOf(Point.fromLngLat(13.4, 52.5), Point.fromLngLat(13.1, 52.4)))
        .voiceInstructions(voice).bannerInstructions(banner).build()

    @Test
    fun `a new route goes to the navigation service, which is started and bound once`() {
        val connection = connect(defaultMilestones = false)
        val route = object : DirectionsRoute(emptyList()) {}

        NavigationViewModel.setRoute(viewModel, route)

        assertSame(route, viewModel.routeChangedLiveData.value)
        assertSame(route, connection.route)
        assertSame(viewModel, NavigationViewModel.instance)
        // Robolectric records started services, so the next one must be the navigation service.
        assertEquals(NavigationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(viewModel.isRouteActive)
    }

    @Test
    fun `with the default milestones a route needs its options with voice and banner instructions`() {
        val connection = connect(defaultMilestones = true)
        val route = object : DirectionsRoute(emptyList()) {}

        // The checks run in order: missing options first, then voice instructions, then banner
        // instructions. Each call below fixes one gap and hits the next check.
        val missing = assertThrows(MissingFormatArgumentException::class.java) { NavigationViewModel.setRoute(viewModel, route) }
        assertTrue(missing.message!!.contains("route options object"))
        route.routeOptions = options(voice = false, banner = true)
        val noVoice = assertThrows(MissingFormatArgumentException::class.java) { NavigationViewModel.setRoute(viewModel, route) }
        assertTrue(noVoice.message!!.contains("voice instructions"))
        route.routeOptions = options(voice = true, banner = false)
        val noBanner = assertThrows(MissingFormatArgumentException::class.java) { NavigationViewModel.setRoute(viewModel, route) }
        assertTrue(noBanner.message!!.contains("banner instructions"))

        route.routeOptions = options(voice = true, banner = true)
        NavigationViewModel.setRoute(viewModel, route)
        // Once both instruction flags are set, the route reaches the connection.
        assertSame(route, connection.route)
    }
}
