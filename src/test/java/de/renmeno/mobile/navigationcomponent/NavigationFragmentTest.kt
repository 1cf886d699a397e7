/*
 * Adds NavigationFragment to a plain FragmentActivity, using the argument bundle that
 * navigationArguments builds, and then inspects the NavigationViewFragment that it places in its
 * own child fragment manager. The first test checks several things. In day mode the child receives
 * the light theme and the light style. The child's navigation view runs on the activity-scoped
 * NavigationViewModel's locationEngineState, which holds the fcd url. A pending finish reaches the
 * delegate exactly once on resume. The second test recreates the activity and checks that the
 * restored child still runs, on the same state object.
 */
package de.renmeno.mobile.navigationcomponent

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.navigation2.NavigationViewModel
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationFragmentTest {

    /** The arguments GpxNavigationActivity gives the navigation fragment. */
    private fun navigationArguments() = Bundle().apply {
        // CameraPosition is Parcelable, so it goes into the bundle as an object under this key.
        putParcelable("navigation_view_initial_map_position", CameraPosition.Builder().target(LatLng(52.52, 13.40)).zoom(16.0).build())
        // Both themes are passed in and the fragment picks one of them. Because the light and dark
        // values differ, the assertion on the child's theme shows which mode was chosen.
        putInt("navigation_view_light_theme", R.style.navigation_NavigationViewLight)
        putInt("navigation_view_dark_theme", R.style.navigation_NavigationViewDark)
        // The day and night style strings differ so that the style the child receives identifies
        // the mode. The tests only compare these strings and never open them.
        putString("navigation_view_light_map_style", "https://maps.example/day.json")
        putString("navigation_view_dark_map_style", "https://maps.example/night.json")
        // This value has to come back out as state.fcdUrl. That shows the fragment copies it onto
        // the shared navigation state.
        putString("navigation_view_fcd_url", "https://fcd.example/fcd")
    }

    /** The navigation as the GPX navigation screen adds it once its route is there. */
    @Test
    fun theNavigationRunsOnTheActivitysNavigationStateAndTellsTheHostWhenItHasFinished() {
        // setup() brings the activity to resumed, so the fragment is added to a screen that is
        // already running.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The counter is an Int rather than a flag, so the second pause/resume cycle can show that
        // the callback did not fire again.
        var finished = 0
        val fragment = NavigationFragment().apply {
            arguments = navigationArguments()
            delegate = object : NavigationListener {
                override fun onNavigationFinished() {
                    finished++
                }
            }
        }
        // commitNow runs the transaction synchronously, so the fragment's view and child exist at
        // once. The idle that follows runs anything they posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // Day mode: the map fragment gets the light theme and style.
        val map = fragment.childFragmentManager.findFragmentById(ViewIds.fragmentContainer) as NavigationViewFragment
        assertEquals(R.style.navigation_NavigationViewLight, map.requireArguments().getInt("navigation_view_theme"))
        assertEquals("https://maps.example/day.json", map.requireArguments().getString("navigation_view_map_style"))
        // ViewModelProvider keyed on the activity returns the activity-scoped instance. That
        // instance is the one the fragment shares when it also uses the activity as owner.
        val state = ViewModelProvider(activity).get(NavigationViewModel::class.java).locationEngineState
        assertSame(state, map.navigationView!!.navigationViewModel)
        assertEquals("https://fcd.example/fcd", state.fcdUrl)
        assertTrue(map.navigationRunning)

        // The flag is set directly to stand for a navigation that ended while the screen was
        // active. The next resume is what delivers it to the delegate.
        map.navigationFinishPending = true
        controller.pause().resume()
        assertEquals(1, finished)
        // A second pause/resume cycle leaves the count at 1, so the pending flag is cleared once
        // it has been reported.
        controller.pause().resume()
        assertEquals(1, finished)
    }

    /** Turning the device recreates the screen: the restored navigation runs on, on the same navigation state. */
    @Test
    fun theNavigationIsRestoredWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NavigationFragment().apply { arguments = navigationArguments() }, "navigation").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The state is taken before recreation so that identity can be checked afterwards. The
        // activity's ViewModelStore outlives a recreate.
        val state = ViewModelProvider(controller.get()).get(NavigationViewModel::class.java).locationEngineState

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = controller.get().supportFragmentManager.findFragmentByTag("navigation") as NavigationFragment
        // single() fails if the child manager holds anything other than exactly one fragment. That
        // catches a restored child plus a freshly added one.
        val map = fragment.childFragmentManager.fragments.single() as NavigationViewFragment
        assertSame(state, map.navigationView!!.navigationViewModel)
        assertEquals("https://fcd.example/fcd", state.fcdUrl)
        assertTrue(map.navigationRunning)
    }
}
