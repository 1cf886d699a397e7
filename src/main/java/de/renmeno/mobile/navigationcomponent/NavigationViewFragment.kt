/*
 * Hosts a map navigation view inside a fragment and connects it to the activity's navigation view
 * model. onCreateView stores the theme and map style arguments as preferences, inflates the view,
 * links the view model and handler, starts the map, and restores UI state from the saved bundle.
 * onSaveInstanceState writes the sheet state, recenter button visibility, instruction list
 * visibility and map state into the bundle that onCreateView reads back, so the keys in the two
 * methods must match. The remaining lifecycle callbacks pass on to the map view and map components
 * only while the view is not shut down. All of them read the navigationView field, which only
 * onCreateView sets.
 */
package de.renmeno.mobile.navigationcomponent

import android.content.Context
import android.content.SharedPreferences.Editor
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.services.android.navigation.ui.v5.NavigationView
import app.navigation.progress.Logger
import navigation.NavigationHandler
import app.navigation.NavigationComponents
import app.navigation.NavigationState
import navigationmap.ParserConfig
import app.navigation.progress.NavigationTarget
import app.navigation2.ParcelableBounds
import app.navigation2.NavigationViewModel
import androidx.lifecycle.ViewModelProvider
import resources.StringIds

class NavigationViewFragment : Fragment() {
    /**
     * Every lifecycle method null-checks this, so callbacks that arrive before onCreateView or
     * without a view do nothing.
     */
    var navigationView: NavigationView? = null
    /**
     * When true, the next onResume clears it and calls onNavigationFinished once on the parent
     * NavigationFragment's delegate.
     */
    var navigationFinishPending: Boolean = false
    /**
     * Stays false until the ready callback fires; onDestroyView passes it to shutdown.
     */
    var navigationRunning: Boolean = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context: Context = requireContext()
        val args: Bundle = requireArguments()
        // Theme and map style from the arguments are stored as the navigation view's preferences
        val navTheme: Int = args.getInt("navigation_view_theme", NavigationViewFragment.NO_VALUE)
        val mapStyle: String? = args.getString("navigation_view_map_style", null)
        val editor: Editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // The light and dark keys receive the same theme and the same map style.
        editor.putBoolean("navigation_view_theme_preference", true)
        editor.putInt("navigation_view_light_theme", navTheme)
        editor.putInt("navigation_view_dark_theme", navTheme)
        editor.putString("navigation_view_light_map_style", mapStyle)
        editor.putString("navigation_view_dark_map_style", mapStyle)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the values can be read before the view is inflated below.
        editor.apply()
        val view: View = inflater.inflate(LayoutIds.navigation_activity_navigation, container, false)
        // The cast throws ClassCastException if the layout's view with this id is not a
        // NavigationView.
        val navView: NavigationView = view.findViewById<View>(ViewIds.navigationView) as NavigationView
        navigationView = navView
        // The map style URL is put into the saved bundle before the bundle is handed to mapView, so a
        // restore uses the current style.
        if (savedInstanceState != null) {
            savedInstanceState.putString("mapbox_styleUrl", Logger.getMapStyleUrl(navView.context))
        }
        // On first creation savedInstanceState is null and the map view starts fresh.
        navView.mapView.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The flag saved from isRouteActive in onSaveInstanceState is handed back to the
            // presenter as resumeState.
            val isRunning: Boolean = savedInstanceState.getBoolean(navView.context.getString(StringIds.navigation_navigation_running))
            (navView.navigationPresenter as com.bumptech.glide.manager.NavigationPresenter).resumeState = isRunning
        }
        // The view shows the state of the activity's navigation view model, which NavigationFragment also sets.
        if (navView.navigationViewModel == null) {
            navView.navigationViewModel = ViewModelProvider(requireActivity()).get(NavigationViewModel::class.java).locationEngineState
        }
        val navigationTarget: NavigationTarget = navView.navigationViewModel as NavigationTarget
        // The view's context must be a LifecycleOwner, usually the hosting activity, or this cast
        // throws.
        navigationTarget.owner = navView.context as LifecycleOwner
        // A handler already on the shared target is kept; one is created only when none exists
        // yet.
        if (navigationTarget.navigationHandler == null) {
            navigationTarget.navigationHandler = NavigationHandler()
        }
        // Null when the argument is absent.
        navigationTarget.fcdUrl = args.getString("navigation_view_fcd_url")
        // Null when no initial position was passed, which selects the second branch below.
        val initialMapPosition: CameraPosition? = arguments?.getParcelable("navigation_view_initial_map_position")
        // Once the map is ready the navigation runs.
        val listener = NavigationView.OnNavigationReadyCallback { navigationRunning = true }
        // Both branches install the same listener; they differ only in also setting initialMapCameraPosition from the
        // initial camera position.
        if (initialMapPosition != null) {
            val nav: NavigationView? = navigationView
            if (nav != null) {
                nav.onNavigationReadyCallback = listener
                nav.initialMapCameraPosition = initialMapPosition
                // If the map is not ready, the view itself becomes the map callback; otherwise
                // navigation is started right away through the listener.
                if (!nav.isMapInitialized) {
                    nav.mapView.getMapAsync(nav)
                } else {
                    val isRouteActive: Boolean = (nav.navigationViewModel as NavigationTarget).isRouteActive
                    listener.initNavigation()
                }
            }
        } else {
            val nav: NavigationView? = navigationView
            if (nav != null) {
                nav.onNavigationReadyCallback = listener
                if (!nav.isMapInitialized) {
                    nav.mapView.getMapAsync(nav)
                } else {
                    val isRouteActive: Boolean = (nav.navigationViewModel as NavigationTarget).isRouteActive
                    listener.initNavigation()
                }
            }
        }
        if (savedInstanceState != null) {
            // The double-bang throws if the entry is missing; onSaveInstanceState writes it
            // whenever navigationView is non-null.
            val instanceState: ParcelableBounds = savedInstanceState.getParcelable<ParcelableBounds>(navView.context.getString(StringIds.navigation_navigation_view_instance_state))!!
            // height carries the saved recenter button visibility as a View visibility constant.
            navView.recenterBtn.visibility = instanceState.height
            val sheetState: Int = instanceState.width
            // width carries the sheet state, and 0 means nothing was saved. For example, a saved 3
            // makes the sheet non-hideable before setState(3), while any other positive state
            // leaves it hideable.
            if (sheetState > 0) {
                val slideUp: Boolean = sheetState == 3
                navView.summaryBehavior.setHideable(!slideUp)
                navView.summaryBehavior.setState(sheetState)
            }
            // hasShadow carries whether the instruction list was visible when the state was saved.
            if (instanceState.hasShadow) {
                navView.instructionView.showInstructionList()
            } else {
                navView.instructionView.hideInstructionList(false)
            }
            // Null when navigationMap did not exist at save time.
            navView.mapInstanceState = savedInstanceState.getParcelable<NavigationState>("navgation_mapbox_map_instance_state")
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val nav: NavigationView? = navigationView
        if (nav != null) {
            // The view is shut down before its map view is destroyed, and it is told whether
            // navigation reached the running state.
            nav.shutdown(navigationRunning)
            nav.mapView.onDestroy()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        val nav: NavigationView? = navigationView
        nav?.mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        val nav: NavigationView? = navigationView
        // Pause, resume, start and stop are forwarded only while isShutdown is false.
        if (nav != null && !nav.isShutdown) {
            nav.mapView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        val nav: NavigationView? = navigationView
        if (nav != null && !nav.isShutdown) {
            nav.mapView.onResume()
        }
        // The flag is cleared before the lookup, so the finish event is dropped if the parent is
        // not a NavigationFragment or has no delegate.
        if (navigationFinishPending) {
            navigationFinishPending = false
            val navFragment: NavigationFragment? = getParentFragment() as? NavigationFragment
            if (navFragment != null) {
                val options: NavigationListener? = navFragment.delegate
                if (options != null) {
                    options.onNavigationFinished()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val nav: NavigationView? = navigationView
        if (nav != null) {
            // A missing summaryBehavior is saved as 0, which the restore in onCreateView treats as nothing to
            // apply.
            val sheetState: Int = if (nav.summaryBehavior == null) 0 else nav.summaryBehavior.state
            // The recenter button visibility goes into height and the instruction list visibility
            // into hasShadow, matching the reads in onCreateView.
            val shadowVisibility: Int = nav.recenterBtn.visibility
            val hasShadow: Boolean = nav.instructionView.instructionListLayout.visibility == View.VISIBLE
            val instanceState: ParcelableBounds = ParcelableBounds()
            instanceState.width = sheetState
            instanceState.height = shadowVisibility
            instanceState.hasShadow = hasShadow
            outState.putParcelable(nav.context.getString(StringIds.navigation_navigation_view_instance_state), instanceState)
            // Saved under the key that onCreateView reads back into the presenter's resumeState.
            outState.putBoolean(nav.context.getString(StringIds.navigation_navigation_running), (nav.navigationViewModel as NavigationTarget).isRouteActive)
            // The map view adds its own state to the same bundle that onCreateView later passes to
            // mapView.onCreate.
            nav.mapView.onSaveInstanceState(outState)
            val components: NavigationComponents? = nav.navigationMap as NavigationComponents?
            // Map state is saved only once navigationMap exists.
            if (components != null) {
                val config: ParserConfig = components.parseState
                val caseSensitive: Boolean = config.caseSensitive
                val visible: Boolean = config.visible
                val style: String? = config.stack as String?
                val cameraFlag: Boolean = components.camera.trackingEnabled
                // The style, the two parser flags and the camera tracking flag are read back as
                // one object in onCreateView under this same key.
                outState.putParcelable("navgation_mapbox_map_instance_state", NavigationState(style, caseSensitive, visible, cameraFlag))
            }
        }
        // super is called last, after the bundle has been filled.
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val nav: NavigationView? = navigationView
        if (nav != null && !nav.isShutdown) {
            // On start the map view is forwarded first, then the location plugin, camera and route
            // layer; onStop uses the same order.
            nav.mapView.onStart()
            val components: NavigationComponents? = nav.navigationMap as NavigationComponents?
            if (components != null) {
                components.locationPlugin.onStart()
                components.camera.onStart()
                components.mapRoute.onStart()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val nav: NavigationView? = navigationView
        if (nav != null && !nav.isShutdown) {
            nav.mapView.onStop()
            val components: NavigationComponents? = nav.navigationMap as NavigationComponents?
            if (components != null) {
                components.locationPlugin.onStop()
                components.camera.onStop()
                components.mapRoute.onStop()
            }
        }
    }

    companion object {
        /**
         * Default theme value used when the theme argument is missing.
         */
        const val NO_VALUE: Int = 0
    }
}
