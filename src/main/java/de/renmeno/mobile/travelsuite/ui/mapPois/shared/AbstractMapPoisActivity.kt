/*
 * Base activity that shows points of interest on a map, with the layout supplied by the subclass
 * through the inflate function. During onCreate it registers a shared lifecycle callback and
 * listens for custom-poi creation from AddCustomPoiViewModel. Back presses and UI state changes go
 * through baseUIComponent. The map plugin and both view models are created lazily, on first use.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import extensions.registerForResult
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.resources3.StringIds
import androidx.viewbinding.ViewBinding
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapUiPlugin
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisLifecycleCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiViewModel
import de.renmeno.mobile.travelsuite.ui.shared.dialog.customMessage
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import location.LocationPermissionHelper
import java.lang.ref.WeakReference

/**
 * Activity for displaying POIs on a map and associated actions.
 */
abstract class AbstractMapPoisActivity<VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB,
) :
    TripsAppBaseActivity<VB>(inflate), MapPoisUI {
    /**
     * A new WeakReference wrapping this activity is created on every read, so holders do not keep
     * the activity alive.
     */
    override val parentActivity: WeakReference<TripsAppBaseActivity<*>>
        get() = WeakReference(this)

    /**
     * The default back handling runs only when baseUIComponent returns false, meaning it did not
     * consume the press.
     */
    override fun onBackPressed() {
        if (!baseUIComponent.onBackPressed()) {
            super.onBackPressed()
        }
    }

    lateinit var locationPermissionManager: LocationPermissionHelper

    private val sharedElementCallback = CustomSharedElementCallback()

    private val lifecycleCallback = MapPoisLifecycleCallback(this)

    /**
     * Registered during instance initialization, before onCreate runs; results go to
     * lifecycleCallback.handlePoiDetailCallback.
     */
    val poiDetailsLauncher = this.registerForResult(lifecycleCallback::handlePoiDetailCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerLifecycleCallback(lifecycleCallback)

        // Emissions are ignored unless the UI is in CustomPoi state; otherwise a message naming
        // the added poi is shown and the state returns to BottomSheetCollapsedDraggable.
        addCustomPoiViewModel.createCustomPoiLiveData.observe(this) { poiName ->
            if (baseUIComponent.currentUIState != MapPoisUIState.CustomPoi) {
                return@observe
            }
            customMessage {
                text(getString(StringIds.favorites_item_added_to_x, poiName))
            }.show(this)
            baseUIComponent.setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
        }
    }

    /**
     * The lambdas give the plugin the owner, map view and view model only when it asks for them,
     * not at construction; subclasses may override the plugin.
     */
    open val mapUiPlugin: MapUiPlugin by lazy {
        MapUiPlugin(
            lifecycleOwner = { this },
            mapView = { adacMapView },
            viewModel = { mapPluginViewModel },
        )
    }

    private val addCustomPoiViewModel: AddCustomPoiViewModel by viewModels()

    internal val mapPluginViewModel: MapPluginViewModel by viewModels()

}
