/*
 * Shows a map of points of interest for one trip segment, with a bottom sheet list, a carousel, a
 * search bar and a current-location button, all set up on the map component inherited from the
 * base activity. The activity is opened through the companion's show, which writes the trip and
 * segment ids into the intent. Those ids are read back through intent delegates and required to be
 * non-null when the map is set up and whenever a POI detail screen is opened. Taps on bottom-sheet
 * or carousel items build TripMap navigation arguments from the ids and the view model's current
 * category and tour filters. Search results come back through an activity-result launcher and are
 * passed to the view model.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.ContentFrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewHelpers
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.AdacMapView
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MapSearchCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisCallback
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailNavigationArgs
import de.renmeno.mobile.travelsuite.ui.poi.details.navigation.PoiDetailSourceNavigationItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.GenericSmallPoiItem
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchBarButtonAction
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchBarTheme
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetHandle
import extensions.registerForResult
import de.renmeno.mobile.travelsuite.databinding.ActivityTripDestinationMainMapBinding
import extras.intentExtra
import app.security.AppUtils
import app.util.observeOnView

/**
 * Supplies the base class with the concrete views from this layout's binding and chooses the
 * searchable view model.
 */
class TripDestinationMainMapActivity :
    BaseTripDestinationMainMapActivity(ActivityTripDestinationMainMapBinding::inflate) {
    /**
     * The cast holds only because the constructor passes
     * ActivityTripDestinationMainMapBinding::inflate to the base class.
     */
    override val binding: ActivityTripDestinationMainMapBinding
        get() = super.binding as ActivityTripDestinationMainMapBinding

    override val adacMapView: AdacMapView
        get() = binding.mapView
    override val bottomSheetRecyclerView: RecyclerView
        get() = binding.rvBottomSheetContent
    override val bottomSheetView: ContentFrameLayout
        get() = binding.bottomSheet
    override val bottomSheetHandle: BottomSheetHandle
        get() = binding.uiBottomSheetHandle
    override val carouselPoisView: CarouselPoisView
        get() = binding.carouselView

    override val viewModel by viewModels<MainMapPoisSearchableViewModel>()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; registering later, for example inside a click handler,
     * throws.
     */
    private val searchLauncher = registerForResult(::searchInputCallback)

    /**
     * The key must match the one written in show, otherwise the value stays null and the
     * requireNotNull calls below throw.
     */
    private val currentTripId: String? by intentExtra("TRIP_EXTRA_ID", null)

    /**
     * The default is null, so an intent without this key leaves the segment id unset.
     */
    override var currentTripSegmentId: String? by intentExtra("TRIP_SEGMENT_ID_EXTRA", null)

    /**
     * The filters are read from the view model at click time, so the details screen gets the
     * category and tour types selected at that moment. requireNotNull throws
     * IllegalArgumentException if either id is missing from the intent.
     */
    private fun getPoiDetailNavigationArgs(
        poiItem: BasePoiItem,
        sourceItem: PoiDetailSourceNavigationItem,
    ) = PoiDetailNavigationArgs.TripMap(
        poiInfo = poiItem,
        selectedTripId = requireNotNull(currentTripId),
        selectedTripSegmentId = requireNotNull(currentTripSegmentId),
        filterProductline = viewModel.selectedMapCategory,
        filterTourTypes = viewModel.getSelectedTourFilterTypes(),
        sourceItem = sourceItem,
    )

    /**
     * Both POI click paths end in PoiDetailsActivity.show with the same launcher; only the source
     * item differs.
     */
    private val mapPoisItemsCallback = object : MapPoisCallback {
        override fun onBottomSheetPoiClicked(data: GenericSmallPoiItem, transitionImage: View) {
            onPoiListClicked(data, transitionImage)
        }

        override fun onCarouselPoiListClicked(carouselPoiItem: CarouselPoiItem) {
            PoiDetailsActivity.show(
                this@TripDestinationMainMapActivity,
                getPoiDetailNavigationArgs(
                    carouselPoiItem.poiData,
                    PoiDetailSourceNavigationItem.CarouselItem(),
                ),
                poiDetailsLauncher,
            )
        }

        // Does nothing here; the location button's action is the lambda passed to
        // enableCurrentLocationButton in onCreate.
        override fun currentLocationButtonClicked() = Unit
    }

    /**
     * The source item records whether the tapped image is fully visible inside the bottom sheet
     * list, together with the image view itself.
     */
    private fun onPoiListClicked(data: GenericSmallPoiItem, transitionImage: View) {
        val sourceItem = PoiDetailSourceNavigationItem.SmallItem(
            ViewHelpers.isFullyVisibleIn(transitionImage, binding.rvBottomSheetContent),
            transitionImage,
        )

        PoiDetailsActivity.show(
            this@TripDestinationMainMapActivity,
            getPoiDetailNavigationArgs(data.poiData, sourceItem),
            poiDetailsLauncher,
        )
    }

    /**
     * pickedPoiData may return null, in which case no search request is applied.
     */
    private fun searchInputCallback(activityResult: ActivityResult) {
        SearchActivity.pickedPoiData(activityResult.resultCode, activityResult.data)
            ?.let { viewModel.applyMapSearchRequest(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is assigned before setupForTripSegmentOverview, and that call throws if
        // either id is missing.
        mapPoisUIComponent.run {
            enableFullscreenState(binding.tvShowOverview)
            enableCurrentLocationButton(binding.mapFab, binding.mapFabWrapper) {

                // Moves the map to the user only when location permission is granted.
                locationPermissionManager.runIfGranted { moveToUserLocation() }
            }
            setFirebaseTrackingData(EventTrackingData.TripDetailMap)
            integrateSearchHere(binding.uiSearchHereButton, binding.uiSearchHereContainer)

            // Takes the segment id as it stands, which may be null here, before the non-null check
            // further down.
            enableCustomPoiOnLongPress(currentTripSegmentId)
            integrateSearchBar(
                binding.poiSearch,
                SearchBarTheme.White,
                object : MapSearchCallback {
                    override fun onSearchClick() {
                        SearchActivity.show(
                            this@TripDestinationMainMapActivity,
                            sharedView = binding.poiSearch,
                            enableCurrentLocationSearch = true,
                            launcher = searchLauncher,
                        )
                    }

                    override fun onNavigationButtonClick() {
                        // The search bar's back button closes the activity.
                        finish()
                    }
                },
                SearchBarButtonAction.Back,
            )
            callback = mapPoisItemsCallback
            setupForTripSegmentOverview(requireNotNull(currentTripSegmentId), requireNotNull(currentTripId))
        }

        binding.poiSearch.observeOnView(this)
        binding.mapFabWrapper.observeOnView(this)
        binding.uiSearchHereContainer.observeOnView(this)

        // Runs after the map component setup.
        adaptStatusBar()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Leave the custom POI state after going back
        if (mapPoisUIComponent.currentUIState is MapPoisUIState.CustomPoi) {
            mapPoisUIComponent.setUIState(MapPoisUIState.BottomSheetCollapsedDraggable)
        }
    }

    /**
     * The Completable that makes the status bar translucent is bound to this activity through
     * AppUtils, and the action bar is hidden.
     */
    private fun adaptStatusBar() {
        AppUtils.bindCompletable(this, AppUtils.makeStatusBarTranslucent(this))
        supportActionBar?.hide()
    }

    companion object {
        /**
         * The extra keys must match those read by the intent delegates above. The tracking data
         * may be null, and the activity is started without waiting for a result.
         */
        fun show(
            activity: Activity,
            tripSegmentId: String,
            tripId: String,
            eventTrackingData: EventTrackingData?,
        ) {
            val intent = Intent(activity, TripDestinationMainMapActivity::class.java)
            AppUtils.putExtras(
                intent,
                "TRIP_SEGMENT_ID_EXTRA" to tripSegmentId,
                "TRIP_EXTRA_ID" to tripId,
                "EVENT_TRACKING_DATA_EXTRA" to eventTrackingData,
            )
            activity.startActivity(intent)
        }
    }
}
