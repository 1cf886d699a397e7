/*
 * Shows turn-by-turn navigation for a route that GpxNavigationViewModel publishes. onCreate
 * collects the view model's route state, and once a route has loaded, initNavFragment either
 * reattaches to a restored NavigationFragment or builds a new one. A new fragment gets its route
 * through shared preferences and its settings through arguments. The fragment's finish callback
 * and a dismissed load error both close the activity.
 */
package de.renmeno.mobile.travelsuite.data.gpx.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.GsonBuilder
import app.util.hide
import com.mapbox.api.directions.v5.AutoValueGson_DirectionsAdapterFactory
import com.mapbox.geojson.Point
import com.mapbox.geojson.PointAsCoordinatesTypeAdapter
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import de.renmeno.mobile.navigationcomponent.NavigationConfig
import de.renmeno.mobile.navigationcomponent.NavigationFragment
import de.renmeno.mobile.navigationcomponent.NavigationListener
import de.renmeno.mobile.navigationcomponent.WaypointRoute
import de.renmeno.mobile.navigationcomponent.R as NavigationR
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.databinding.ActivityGpxNavigationBinding
import extensions.putPairsExtra
import kotlinx.coroutines.launch

class GpxNavigationActivity : BaseGpxActivity<ActivityGpxNavigationBinding>(
    ActivityGpxNavigationBinding::inflate
) {

    private val viewModel by viewModels<GpxNavigationViewModel>()

    /**
     * Must be initialized before a route arrives, because initNavFragment reads it and an earlier
     * lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var navigation: NavigationConfig

    companion object {

        /**
         * Puts the GPX file URI into the intent extras under the key gpx_file_uri.
         */
        fun startGpxNavigation(context: Context, gpxFileUri: Uri) {
            context.startActivity(Intent(context, GpxNavigationActivity::class.java).putPairsExtra("gpx_file_uri" to gpxFileUri))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Null states are skipped. A state that is still loading or has no route shows its
            // error if it carries one, and dismissing that error finishes the activity.
            viewModel.route.collect { state ->
                if (state != null) {
                    val route = state.data
                    if (!state.isLoading() && route != null) {
                        initNavFragment(route)
                    } else {
                        state.error?.show(this@GpxNavigationActivity) {
                            finishAfterTransition()
                        }
                    }
                }
            }
        }
    }

    private fun initNavFragment(newRoute: WaypointRoute) {
        // After recreation the fragment manager restores the fragment itself, so only this
        // activity instance's listener is attached and no second fragment is added.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.uiNavigationFragment) as? NavigationFragment
        if (restoredFragment != null) {
            restoredFragment.delegate = navFragmentDelegate
            binding.uiLoadingIndicator.hide()
            return
        }
        val navFragment = NavigationFragment()
        // The camera starts on the first waypoint at zoom 16; first() throws
        // NoSuchElementException if the route has no waypoints.
        val mapCenter = newRoute.waypoints.first()
        val initialMapPosition = CameraPosition.Builder()
            .target(LatLng(mapCenter.latitude, mapCenter.longitude))
            .zoom(16.0)
            .build()

        // The adapters let Gson write the directions route in the Mapbox directions JSON form,
        // with points written as coordinates.
        val routeJson = GsonBuilder()
            .registerTypeAdapterFactory(AutoValueGson_DirectionsAdapterFactory())
            .registerTypeAdapter(Point::class.java, PointAsCoordinatesTypeAdapter())
            .create()
            .toJson(newRoute.directionsRoute)

        // The navigation view reads the route from the shared preferences
        PreferenceManager.getDefaultSharedPreferences(navigation.context).edit()
            .putString("navigation_view_route_json", routeJson)
            .apply()

        // Null style and data URLs from the config are passed as empty strings; route simulation
        // is off and faster-route detection is on.
        navFragment.arguments = Bundle().apply {
            putParcelable("navigation_view_initial_map_position", initialMapPosition)
            putBoolean("navigation_view_simulate_route", false)
            putBoolean("navigation_view_enable_faster_route_detection", true)

            putInt("navigation_view_light_theme", NavigationR.style.navigation_NavigationViewLight)
            putInt("navigation_view_dark_theme", NavigationR.style.navigation_NavigationViewDark)
            putString("navigation_view_light_map_style", navigation.mapDayStyleUrl.orEmpty())
            putString("navigation_view_dark_map_style", navigation.mapNightStyleUrl.orEmpty())
            putString("navigation_view_fcd_url", navigation.fcdUrl.orEmpty())
        }
        // The delegate is set before the commit, so the fragment has its listener from the start.
        navFragment.delegate = navFragmentDelegate
        binding.uiLoadingIndicator.hide()
        supportFragmentManager.beginTransaction().run {
            add(R.id.uiNavigationFragment, navFragment)
            commit()
        }
    }

    /**
     * Ending navigation closes the activity with its exit transition.
     */
    private val navFragmentDelegate = object : NavigationListener {
        override fun onNavigationFinished() {
            finishAfterTransition()
        }
    }

}
