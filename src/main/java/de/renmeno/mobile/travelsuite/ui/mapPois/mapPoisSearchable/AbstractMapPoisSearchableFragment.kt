/*
 * Adds search-capable map POI behaviour on top of the shared map POI fragment. Subclasses supply
 * the view model and the two lateinit managers. onViewCreated then builds a
 * MapPoisSearchableUiComponent from these, from the bookmark view model and map plugin, and from
 * the views and location managers that this class inherits. The component is registered as a view
 * lifecycle observer before it sets up its views. Two lazily created plugins, one for bookmark
 * results and one for the map, are exposed through plugins.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResultPlugin
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisFragment
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisUiComponent
import androidx.viewbinding.ViewBinding
import app.plugin.Plugin
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity

abstract class AbstractMapPoisSearchableFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    AbstractMapPoisFragment<VB>(inflate) {

    abstract val viewModel: MainMapPoisSearchableViewModel

    /**
     * This returns true only when the parent leaves the press unconsumed and a non-default
     * category is active. A second back press, with the default category now selected, returns the
     * parent's result.
     */
    override fun onBackPressed(): Boolean {
        // Before leaving, a non-default map category is reset to the default one first
        val consumed = super.onBackPressed()
        if (!consumed) {
            if (viewModel.selectedMapCategory != AbstractMapPoisUiComponent.DEFAULT_MAP_CATEGORY) {
                mapPoisUIComponent.selectTheDefaultProductLine()
                return true
            }
        }
        return consumed
    }

    /**
     * This must be assigned before onViewCreated runs, because it is read there when the UI
     * component is built.
     */
    lateinit var coachmarkManager: CoachmarkManager

    lateinit var conditionManager: ConditionManager

    /**
     * Assigned anew in every onViewCreated, so each view lifecycle gets its own component. Reading
     * it, or baseUIComponent, before then throws.
     */
    lateinit var mapPoisUIComponent: MapPoisSearchableUiComponent
        private set

    override val baseUIComponent: MapPoisSearchableUiComponent
        get() = mapPoisUIComponent

    /**
     * Scoped to the activity, so fragments of the same activity share one instance.
     * mapPluginViewModel below is scoped to this fragment.
     */
    val bookmarkViewModel: ManageBookmarkViewModel by activityViewModels()

    private val bookmarkResultPlugin: BookmarkResultPlugin by lazy {
        // The lambda and references are passed instead of values, so the activity, view lifecycle
        // owner and view model are resolved only when the plugin uses them.
        BookmarkResultPlugin(
            { requireBaseActivity() as TripsAppBaseActivity<*> },
            ::getViewLifecycleOwner,
            ::bookmarkViewModel
        )
    }

    val mapPluginViewModel: MapPluginViewModel by viewModels()

    /**
     * Open so a subclass can supply another map plugin. Whatever instance is used here is also
     * handed to the UI component.
     */
    open val mapUiPlugin: MapUiPlugin by lazy {
        MapUiPlugin(
            ::getViewLifecycleOwner,
            { adacMapView },
            ::mapPluginViewModel
        )
    }

    /**
     * Each read builds a new array, but it holds the same lazy plugin instances, with the bookmark
     * plugin first and the map plugin second.
     */
    override val plugins: Array<Plugin>
        get() {
            val pluginList: MutableList<Plugin> = mutableListOf()
            pluginList += bookmarkResultPlugin
            pluginList += mapUiPlugin
            return pluginList.toTypedArray()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapPoisUIComponent = MapPoisSearchableUiComponent(
            viewModel = viewModel,
            coachmarkManager = coachmarkManager,
            conditionManager = conditionManager,
            bookmarkViewModel = bookmarkViewModel,
            baseActivity = requireActivity(),
            locationManager = locationManager,
            locationPermissionManager = locationPermissionManager,
            lifecycleOwner = viewLifecycleOwner,
            mapUiPlugin = mapUiPlugin,
            bottomSheet = bottomSheetView,
            carouselPoisView = carouselPoisView,
            rvBottomSheet = bottomSheetRecyclerView,
            uiBottomSheetHandle = bottomSheetHandle
        )
        // The observer is registered before view setup, and it receives the lifecycle events the
        // view has already passed.
        viewLifecycleOwner.lifecycle.addObserver(mapPoisUIComponent)
        mapPoisUIComponent.setupComponentViews()
    }
}
