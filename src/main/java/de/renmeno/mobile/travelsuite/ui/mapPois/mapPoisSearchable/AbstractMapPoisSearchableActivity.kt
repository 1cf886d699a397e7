/*
 * Base for searchable map POI screens. After the parent onCreate it builds the screen's UI
 * component from the view model, bookmark view model, managers, map plugin and parent-provided
 * views. Subclasses supply viewModel. coachmarkManager and conditionManager must be assigned
 * before that construction runs, or the lateinit reads throw. The bookmark result plugin and map
 * UI plugin make up the plugin list.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkResultPlugin
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisActivity
import app.plugin.Plugin

abstract class AbstractMapPoisSearchableActivity<VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB,
) : AbstractMapPoisActivity<VB>(inflate) {
    val bookmarkViewModel by viewModels<ManageBookmarkViewModel>()

    lateinit var mapPoisUIComponent: MapPoisSearchableUiComponent
        private set

    /**
     * Built on first access. The lambdas hand the plugin this activity and the bookmark view model
     * when it asks for them.
     */
    private val bookmarkResultPlugin: BookmarkResultPlugin by lazy {
        BookmarkResultPlugin(
            { this },
            { this },
            { bookmarkViewModel },
        )
    }

    abstract val viewModel: MainMapPoisSearchableViewModel

    lateinit var coachmarkManager: CoachmarkManager

    lateinit var conditionManager: ConditionManager

    /**
     * Reading this before onCreate has built the component throws, because mapPoisUIComponent is
     * lateinit.
     */
    override val baseUIComponent: MapPoisSearchableUiComponent get() = mapPoisUIComponent

    override val plugins: Array<Plugin> get() = arrayOf(bookmarkResultPlugin, mapUiPlugin)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapPoisUIComponent = MapPoisSearchableUiComponent(
            viewModel,
            coachmarkManager,
            conditionManager,
            bookmarkViewModel,
            this,
            locationManager,
            locationPermissionManager,
            this,
            mapUiPlugin,
            bottomSheetView,
            carouselPoisView,
            bottomSheetRecyclerView,
            bottomSheetHandle,
        )
        // From here on the component receives this activity's lifecycle events; its views are set
        // up only after it is registered.
        lifecycle.addObserver(mapPoisUIComponent)
        mapPoisUIComponent.setupComponentViews()
    }
}
