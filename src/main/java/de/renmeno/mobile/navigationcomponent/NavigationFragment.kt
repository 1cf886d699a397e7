/*
 * Hosts a NavigationViewFragment whose theme and map style follow the dark-mode flags, and
 * rebuilds that child from its saved state when the choice changes. The dark-mode flags and
 * fcdSettings are written to the instance state. onCreateView and onViewStateRestored read them
 * back, and onViewStateRestored also binds the settings to the activity's NavigationViewModel.
 * attachMapFragment relies on mapFragment matching the child that is actually in the container.
 */
package de.renmeno.mobile.navigationcomponent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import com.mapbox.mapboxsdk.storage.FileSource
import config.AppConfig
import app.navigation2.NavigationViewModel
import androidx.lifecycle.ViewModelProvider

class NavigationFragment : Fragment() {

    /** Told when the navigation has finished (the host closes then). */
    var delegate: NavigationListener? = null

    /**
     * If either useDarkMode or forceDarkMode is set, attachMapFragment picks the dark theme and
     * style. darkModeRead makes onCreateView restore useDarkMode only once per instance.
     */
    private var useDarkMode = false
    private var darkModeRead = false
    private var forceDarkMode = false

    /**
     * Null until attachMapFragment creates a child or onCreateView finds the one that was
     * restored.
     */
    private var mapFragment: NavigationViewFragment? = null

    /**
     * Picks the dark or light theme and style from the arguments. An existing child that already
     * uses both is kept. Otherwise its state is saved, it is marked as running, and it is replaced
     * by a child built from a copy of the arguments plus the chosen pair, so the new child
     * continues from that state.
     */
    private fun attachMapFragment() {
        val arguments = requireArguments()
        val lightTheme: Int
        val lightStyle: String
        if (useDarkMode || forceDarkMode) {
            lightTheme = arguments.getInt("navigation_view_dark_theme")
            lightStyle = arguments.getString("navigation_view_dark_map_style", null)
        } else {
            lightTheme = arguments.getInt("navigation_view_light_theme")
            lightStyle = arguments.getString("navigation_view_light_map_style", null)
        }

        var initialSavedState: Fragment.SavedState? = null

        mapFragment?.let { mapFragment ->
            val mapFragArguments = mapFragment.requireArguments()
            val mapFragTheme = mapFragArguments.getInt("navigation_view_theme")
            val mapFragStyle = mapFragArguments.getString("navigation_view_map_style", null)
            if (mapFragTheme != lightTheme || mapFragStyle != lightStyle) {
                mapFragment.navigationRunning = true
                val fragmentManager = mapFragment.fragmentManager
                initialSavedState = fragmentManager?.saveFragmentInstanceState(mapFragment)
                this.mapFragment = null
            }
        }

        if (mapFragment == null) {
            mapFragment = NavigationViewFragment().apply {
                val bundleCopy = arguments.clone() as Bundle
                bundleCopy.putInt("navigation_view_theme", lightTheme)
                bundleCopy.putString("navigation_view_map_style", lightStyle)
                this.arguments = bundleCopy

                setInitialSavedState(initialSavedState)
            }

            childFragmentManager.commit {
                replace(ViewIds.fragmentContainer, mapFragment!!)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.navigation_fragment_container_layout, container, false)

        com.mapbox.mapboxsdk.Mapbox.getInstance(requireContext(), null)
        FileSource.getInstance(context).setApimKey("")
        NavigationViewModel.accessToken = AppConfig.accessToken
        NavigationViewModel.unitType = ""

        if (savedInstanceState == null) {
            attachMapFragment()
        } else {
            // When restoring, mapFragment is assigned only after these checks. On a freshly
            // recreated instance the reattach calls are therefore skipped, and the
            // attachMapFragment call in onViewStateRestored applies the restored mode instead.
            if (!darkModeRead) {
                useDarkMode = savedInstanceState.getBoolean("useDarkMode")
                if (mapFragment != null)
                    attachMapFragment()
                darkModeRead = true
            }

            val forceDarkMode = savedInstanceState.getBoolean("forceDarkMode")
            if (this.forceDarkMode != forceDarkMode) {
                this.forceDarkMode = forceDarkMode
                if (mapFragment != null)
                    attachMapFragment()
            }

            mapFragment = childFragmentManager.findFragmentById(ViewIds.fragmentContainer) as? NavigationViewFragment
        }

        return view
    }

    /**
     * Writes the keys that onCreateView and onViewStateRestored read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("useDarkMode", useDarkMode)
        outState.putBoolean("forceDarkMode", forceDarkMode)

        val settings = fcdSettings
        outState.putBoolean("fcdEnabled", settings.active)
        outState.putInt("fcdVehicleType", settings.vehicleType.code)
    }

    /**
     * Starts with VehicleType.UNKNOWN; onViewStateRestored replaces it from saved state at most
     * once.
     */
    private val fcdSettings: NavigationState = NavigationState().apply { this.vehicleType = VehicleType.UNKNOWN }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs after onCreateView has picked up the restored child, so a child whose theme or
        // style no longer matches gets replaced here.
        attachMapFragment()

        val settings = fcdSettings

        if (savedInstanceState != null) {
            // Once muted is true, later restores keep the current active value.
            if (!settings.muted) {
                val fcdEnabled = savedInstanceState.getBoolean("fcdEnabled")
                settings.active = fcdEnabled
                // On a first restore destination is still null, so these calls do nothing; the
                // calls after the view model lookup push the values once it is set.
                settings.destination?.setActive(fcdEnabled)
                settings.muted = true
            }

            if (!settings.enabled) {
                val fcdVehicleType = savedInstanceState.getInt("fcdVehicleType")
                // getInt returns 0 when the key is absent. If no VehicleType has the saved code,
                // first() throws NoSuchElementException.
                val vehicleType = VehicleType.values().first { (it.code == fcdVehicleType) }
                settings.vehicleType = vehicleType
                settings.destination?.setVehicleType(vehicleType.code)
                settings.enabled = true
            }
        }

        // Throws ClassCastException unless the context is a FragmentActivity; the view model comes
        // from that activity's scope.
        val viewModelProvider = ViewModelProvider(context as FragmentActivity)
        val locationEngineState = viewModelProvider.get(NavigationViewModel::class.java).locationEngineState
        settings.destination = locationEngineState

        locationEngineState?.setActive(settings.active)
        locationEngineState?.setVehicleType(settings.vehicleType.code)
    }

}
