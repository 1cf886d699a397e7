/*
 * Provides a base screen that shows a map with a bottom sheet listing POIs. It connects the
 * layout's views to the abstract properties the parent class reads, and sets up the toolbar, the
 * current-location button and the fullscreen toggle. It can also replace the sheet's list with an
 * error view. showError collapses the sheet before it swaps in the error view, and hideErrorSheet
 * reverses that swap. Subclasses respond to location access through
 * onLocationPermissionOrSettingGranted.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.ContentFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.databinding.ActivityPoiListMapBinding
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours.getCurrentHeight
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import app.bottomsheet.BottomSheetCallback
import app.util.ViewUtils
import errorlist.ErrorListItem
import javax.inject.Inject

abstract class AbstractPoiListMapActivity : AbstractMapPoiListActivity<ActivityPoiListMapBinding>(
    ActivityPoiListMapBinding::inflate
) {

    @Inject
    lateinit var deeplinkManager: DeeplinkManager

    override val bottomSheetHandle: BottomSheetHandle
        get() = binding.uiBottomSheetHandle

    override val carouselPoisView: CarouselPoisView
        get() = binding.carouselView

    override val bottomSheetRecyclerView: RecyclerView
        get() = binding.rvBottomSheetContent

    override val bottomSheetView: ContentFrameLayout
        get() = binding.bottomSheet

    override val adacMapView: AdacMapView
        get() = binding.mapView

    /**
     * Reads mapPoisUIComponent on each access, so it always returns that component's current
     * behavior instance.
     */
    val currentBottomSheetBehavior: AdacBottomSheetBehavior<ContentFrameLayout>
        get() = mapPoisUIComponent.bottomSheetBehavior

    /**
     * Reverses the view swap and the drag lock set in showError's posted block; it does not
     * restore the markers or the 260 dp peek height.
     */
    fun hideErrorSheet() {
        ViewUtils.show(binding.rvBottomSheetContent)
        ViewUtils.hide(binding.uiBottomSheetError)
        currentBottomSheetBehavior.blockDragging = false
    }

    abstract fun onLocationPermissionOrSettingGranted(alreadyAcceptedPermission: Boolean)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // Floating action button
        mapPoisUIComponent.enableCurrentLocationButton(binding.mapFab, binding.mapFabWrapper) {
            // Read before the request, so the subclass can tell a permission that was already
            // granted from one granted by this tap.
            val alreadyAcceptedPermission = locationPermissionManager.isPermissionGranted()
            locationPermissionManager.requestPermission {
                // The subclass hook runs before the camera moves to the user's location.
                onLocationPermissionOrSettingGranted(alreadyAcceptedPermission)
                mapPoisUIComponent.moveToUserLocation()
            }
        }
        mapPoisUIComponent.enableFullscreenState(binding.tvShowOverview)
    }

    fun hideKeyboard() {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Clears all map markers and fixes the sheet's peek height at 260 dp, so the error always
     * appears in a collapsed sheet.
     */
    fun showError(error: ErrorListItem, buttonAction: () -> Unit) {
        mapUiPlugin.updateMarkers(emptyList())
        currentBottomSheetBehavior.setPeekHeight(ViewUtils.dpToPx(260))
        if (currentBottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            // Wait until the sheet is collapsed, then show the error again
            val bottomSheetCallback = object : BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                // This is a one-shot listener: it unregisters itself before calling showError
                // again, and the repeat call takes the else branch because the state is now
                // collapsed.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        currentBottomSheetBehavior.removeBottomSheetCallback(this)
                        showError(error, buttonAction)
                    }
                }
            }
            currentBottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
            currentBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            // Posted to the sheet's queue, so the error setup runs after the current call returns
            // rather than inline.
            binding.bottomSheet.post {
                // Stops the user from dragging the sheet open while the error is shown;
                // hideErrorSheet clears this flag.
                currentBottomSheetBehavior.blockDragging = true
                ViewUtils.hide(binding.rvBottomSheetContent)
                // Caps the error view at the sheet's current collapsed height so it fits inside
                // the sheet.
                binding.uiBottomSheetError.setMaxHeight(currentBottomSheetBehavior.getCurrentHeight())
                binding.uiBottomSheetError.error = error
                binding.uiBottomSheetError.buttonAction = buttonAction
                ViewUtils.show(binding.uiBottomSheetError)
            }
        }
    }

}
