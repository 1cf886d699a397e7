/*
 * Base activity for map POI lists that adds bookmark handling to the shared map POI activity.
 * Subclasses supply the list view model and the binding inflater. onCreate builds a
 * MapPoiListUiComponent from both view models, the location managers, the map plugin and the
 * bottom-sheet and carousel views, then sets up its views.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResultPlugin
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisActivity
import app.plugin.Plugin

abstract class AbstractMapPoiListActivity<VB: ViewBinding>(
    inflate: (inflater: LayoutInflater) -> VB
) : AbstractMapPoisActivity<VB>(inflate) {
    abstract val viewModel: MapPoiListViewModel

    val bookmarkViewModel: ManageBookmarkViewModel by viewModels()

    /**
     * This is assigned only in onCreate, after super.onCreate. Reading it or baseUIComponent
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mapPoisUIComponent : MapPoiListUiComponent private set

    override val baseUIComponent: MapPoiListUiComponent
        get() = mapPoisUIComponent

    private val bookmarkResultPlugin by lazy {
        // The plugin is built on first use. Its lambdas reach the activity and bookmarkViewModel
        // only when it calls them.
        BookmarkResultPlugin(
            { this@AbstractMapPoiListActivity },
            { this@AbstractMapPoiListActivity }
        ) { bookmarkViewModel }
    }

    /**
     * Each read creates a new array holding the same two plugin instances.
     */
    override val plugins: Array<Plugin>
        get() = arrayOf(bookmarkResultPlugin, mapUiPlugin)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mapPoisUIComponent = MapPoiListUiComponent(
            viewModel,
            bookmarkViewModel,
            this@AbstractMapPoiListActivity,
            locationManager,
            locationPermissionManager,
            this,
            mapUiPlugin,
            bottomSheetView,
            carouselPoisView,
            bottomSheetRecyclerView,
            bottomSheetHandle,
        )

        mapPoisUIComponent.setupComponentViews()
    }
}
