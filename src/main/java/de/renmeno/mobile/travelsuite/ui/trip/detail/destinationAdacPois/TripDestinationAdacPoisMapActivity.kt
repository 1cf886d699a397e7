/*
 * Shows a map and bottom sheet of points of interest for one trip segment. The companion show
 * packs the trip id, segment id and tracking data into intent extras, which the delegated
 * properties read back. onCreate sets up the action bar and views, wires the list and map
 * callbacks, and asks the view model to load the segment. It then collects the view model's
 * initial map position flow and hands loaded map data to the map component. Taps on bottom-sheet
 * or carousel items open PoiDetailsActivity for the same trip and segment.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.toErrorVHData
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.PoiListItemsCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisCallback
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause

import app.util.ViewHelpers
import errors.ErrorResult
import extras.intentExtra
import app.security.putExtraPairs
import kotlinx.coroutines.launch
import app.resources3.StringIds
import state.MapEvent.MapDataLoaded
import app.util.hide
import app.util.show

class TripDestinationAdacPoisMapActivity : BaseTripDestinationAdacPoisMapActivity() {

    /**
     * Overrides a base-class property and reads the same extra key that show writes.
     */
    override var currentTripSegmentId: String? by intentExtra("TRIP_SEGMENT_DATA_EXTRA", null)

    private val eventTrackingData: EventTrackingData? by intentExtra("EVENT_TRACKING_DATA_EXTRA", null)
    private val currentTripId: String? by intentExtra("TRIP_ID_EXTRA", null)

    override val viewModel: TripDestinationAdacPoisMapViewModel by viewModels()
    /**
     * Throws IllegalArgumentException when the segment extra is absent, so every use below needs
     * the activity started with that extra, as show does.
     */
    private val requireTripSegmentId get() = requireNotNull(currentTripSegmentId)

    fun goToCurrentLocation() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(StringIds.pois_list_recommended)
        }
        binding.coordinator.show()
        binding.emptyState.hide()

        binding.bottomSheetHandle.attachToBottomSheet(currentBottomSheetBehavior)
        binding.container.visibility = View.VISIBLE
        val poiItemsCallback = object : PoiListItemsCallback {
            override fun onError(exception: ErrorResult) {
                // A SYNCED_DELETION cause closes the screen without a transition and shows no
                // sheet. Any other cause shows an error sheet only when toErrorVHData returns
                // non-null.
                if (exception.cause == TripsExceptionCause.SYNCED_DELETION) {
                    finishWithoutTransition()
                } else {
                    exception.toErrorVHData()?.let { errorVHData ->
                        showError(errorVHData) {
                            // The retry action hides the sheet first, then reloads with the same
                            // trip and segment ids.
                            hideErrorSheet()
                            viewModel.loadTripSegment(requireNotNull(currentTripId), requireTripSegmentId)
                        }
                    }
                }
            }

            // Any successful load, even one with no items, clears a sheet left by an earlier
            // error.
            override fun onItemsLoaded(items: List<Any>) {
                hideErrorSheet()
            }

            override fun onPoisEmpty() {
                hideErrorSheet()
            }
        }
        mapPoisUIComponent.callback = object : MapPoisCallback {
            override fun currentLocationButtonClicked() {
                this@TripDestinationAdacPoisMapActivity.goToCurrentLocation()
            }

            override fun onBottomSheetPoiClicked(data: GenericSmallPoiItem, transitionImage: View) {
                onPoiListClicked(data, transitionImage)
            }

            override fun onCarouselPoiListClicked(carouselPoiItem: CarouselPoiItem) {
                // The carousel path builds a CarouselItem source, while bottom-sheet taps go
                // through onPoiListClicked with the tapped image.
                PoiDetailsActivity.show(this@TripDestinationAdacPoisMapActivity, PoiDetailNavigationArgs.Trip(carouselPoiItem.poiData, requireNotNull(currentTripId), requireTripSegmentId, PoiDetailSourceNavigationItem.CarouselItem()), poiDetailsLauncher)
            }
        }

        viewModel.loadTripSegment(requireNotNull(currentTripId), requireTripSegmentId)
        // Only MapDataLoaded reaches the map component. The collection runs in lifecycleScope, so
        // it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.initialMapPosition.collect {
                when (it) {
                    is MapDataLoaded -> mapPoisUIComponent.setData(it.data)
                    else -> {
                        // other states are ignored
                    }
                }
            }
        }
        // Tracking data is optional; without the extra the component receives none.
        eventTrackingData?.let { mapPoisUIComponent.setFirebaseTrackingData(it) }
        mapPoisUIComponent.poiItemsCallback = poiItemsCallback
    }

    override fun onLocationPermissionOrSettingGranted(alreadyAcceptedPermission: Boolean) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home/up item is handled. It finishes through supportFinishAfterTransition,
        // while other items return false and get default handling.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }

        return false
    }

    fun onPoiListClicked(data: GenericSmallPoiItem, transitionImage: View) {
        // Records whether the tapped image lies fully inside the bottom-sheet list and passes that
        // flag with the image in the navigation item.
        val recyclerViewState = ViewHelpers.isFullyVisibleIn(transitionImage, binding.rvBottomSheetContent)
        val extra = PoiDetailSourceNavigationItem.SmallItem(recyclerViewState, transitionImage)
        PoiDetailsActivity.show(this, PoiDetailNavigationArgs.Trip(data.poiData, requireNotNull(currentTripId), requireTripSegmentId, extra), poiDetailsLauncher)
    }

    companion object {

        fun show(activity: Activity?, tripId: String, tripSegmentId: String, eventTrackingData: EventTrackingData) {
            // A null activity makes the call do nothing, with no error.
            if (activity == null) return
            // These keys must match the intentExtra keys above. Otherwise the properties stay null
            // and requireNotNull throws in onCreate.
            val pairs = arrayOf<Pair<String, Any?>>(
                "TRIP_ID_EXTRA" to tripId,
                "TRIP_SEGMENT_DATA_EXTRA" to tripSegmentId,
                "EVENT_TRACKING_DATA_EXTRA" to eventTrackingData,
            )
            val intent = Intent(activity, TripDestinationAdacPoisMapActivity::class.java)
            intent.putExtraPairs(*pairs)
            activity.startActivity(intent)
        }
    }
}
