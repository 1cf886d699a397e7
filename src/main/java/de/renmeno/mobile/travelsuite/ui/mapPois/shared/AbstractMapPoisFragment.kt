/*
 * Base fragment for map screens showing points of interest, typed by the view binding a subclass
 * inflates. At construction it builds a MapPoisLifecycleCallback around itself; that callback is
 * registered in onCreate and also receives results from the POI detail launcher. Once the view
 * exists, it observes an activity-scoped AddCustomPoiViewModel and, only in the CustomPoi state,
 * shows a confirmation and collapses the bottom sheet. Back presses go to baseUIComponent before
 * the base fragment.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import extensions.registerForResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisLifecycleCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiViewModel
import de.renmeno.mobile.travelsuite.ui.shared.dialog.customMessage
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import java.lang.ref.WeakReference
import location.LocationPermissionHelper
import location.LocationStateManager

abstract class AbstractMapPoisFragment<VB : ViewBinding>(
    inflate: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> VB
) : TripsBaseFragment<VB>(inflate), MapPoisUI {

    lateinit var locationPermissionManager: LocationPermissionHelper
    open lateinit var locationManager: LocationStateManager

    private val sharedElementCallback = CustomSharedElementCallback()

    private val lifecycleCallback = MapPoisLifecycleCallback(this)

    /**
     * Each read builds a new WeakReference; it throws if baseActivity is null or is not a
     * TripsAppBaseActivity.
     */
    override val parentActivity: WeakReference<TripsAppBaseActivity<*>>
        get() = WeakReference(requireNotNull(baseActivity) as TripsAppBaseActivity<*>)

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val addCustomPoiViewModel: AddCustomPoiViewModel by activityViewModels()

    /**
     * Created as a property initializer, so it exists before onCreate runs.
     */
    val poiDetailsLauncher = registerForResult(
        lifecycleCallback::handlePoiDetailCallback
    )

    // ----------------------------------
    // region Lifecycle
    // ----------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerLifecycleCallback(lifecycleCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed.
        addCustomPoiViewModel.createCustomPoiLiveData.observe(
            viewLifecycleOwner
        ) { poiName ->

            if (baseUIComponent.currentUIState != MapPoisUIState.CustomPoi) {
                // Results arriving in any other UI state are ignored: no message, no state change.
                return@observe
            }

            customMessage {
                text(
                    getString(
                        /* resId =*/
                        StringIds.favorites_item_added_to_x,
                        /* formatArgs =*/
                        poiName
                    )
                )
            }.show(requireActivity())

            // After confirming the new POI, the screen leaves the CustomPoi state.
            baseUIComponent.setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
        }
    }

    // endregion

    override fun onBackPressed(): Boolean {
        // Returns true without calling super when baseUIComponent consumed the press.
        return if (baseUIComponent.onBackPressed()) {
            true
        } else {
            super.onBackPressed()
        }
    }
}
