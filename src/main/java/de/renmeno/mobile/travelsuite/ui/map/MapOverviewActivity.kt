/*
 * Opens a map around a location passed in the launching intent and lists places around it in a
 * carousel and a bottom sheet. onCreate reads the intent extras, builds a MapUiInteractorImpl over
 * the layout's views, then wires the search bar, the starting location and the item listeners
 * before calling setup(). Tapped places open PoiDetailsActivity, passing the current trip segment
 * along. Search picks and returns from the details screen come back through onActivityResult and
 * onActivityReenter, which hand them to the view model or the shared transition helper.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.tracking.EventCategory
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.main.PlaceViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.search.PoiSearchBar
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData
import de.renmeno.mobile.travelsuite.ui.shared.map.ItemActionListeners
import de.renmeno.mobile.travelsuite.ui.shared.map.MapSearchListeners
import de.renmeno.mobile.travelsuite.ui.shared.map.MapUiInteractor
import de.renmeno.mobile.travelsuite.ui.shared.map.MapUiInteractorImpl
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.ui.shared.transition.handlePoiActivityReenter
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffset
import de.renmeno.mobile.travelsuite.util.extensions.bindSystemInsets
import extensions.extra
import de.renmeno.mobile.travelsuite.util.extensions.getAttachmentCornersFrame
import de.renmeno.mobile.travelsuite.util.extensions.nullableExtra
import extensions.startActivity
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionManager
import javax.inject.Inject

/**
 * Hosts the map overview screen; the layout resource is passed to the base class, which inflates
 * it.
 */
class MapOverviewActivity : BaseInjectableActivity(de.renmeno.tourset.R.layout.activity_map_overview) {

    //region injection fields
    @Inject lateinit var viewModel: PlaceViewModel
    /**
     * Released in onPause, so the location engine does not keep running while the screen is in the
     * background.
     */
    @Inject lateinit var locationManager: LocationManager
    @Inject lateinit var locationPermissionManager: LocationPermissionManager
    //endregion

    /*
        Intent launching parameters
     */
    private var productline: Productline? by extra(PRODUCT_LINE_EXTRA)
    /**
     * Required: onCreate stops right after super.onCreate when this extra is missing.
     */
    var location: SerializableLatLon? by nullableExtra(LOCATION_EXTRA)
    /**
     * Set only by the show overload that takes a bounding box; the other overload leaves it null.
     */
    var bbox: BoundingBox? by nullableExtra(BBOX_EXTRA)
    var locationName: String? by nullableExtra(LOCATION_NAME_EXTRA)
    /**
     * Forwarded to the initial map setup and to every PoiDetailsActivity launch from this screen.
     */
    override var currentTripSegment: TripSegment?  by nullableExtra(TRIP_SEGMENT_EXTRA)
    private var eventTrackingData: EventTrackingData? by nullableExtra(EVENT_TRACKING_DATA_EXTRA)

    /**
     * Read from the interactor on each access, so it reflects the latest search rather than a
     * cached value.
     */
    val lastSearchedLocation: PoiSearchItemData?
        get() = mapUiInteractor.lastSearchedLocation

    /**
     * Assigned only in onCreate, after the location check has passed.
     */
    lateinit var mapUiInteractor: MapUiInteractor

    /**
     * One instance is reused for every reenter transition into the bottom sheet list.
     */
    private val sharedElementCallback =  CustomSharedElementCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here skips building the interactor, so none of the views or listeners below
        // get wired.
        if (location == null) return // stop creation without a location

        // Must be built before any integrate, setListeners or setup call below, since all of them
        // go through this instance.
        mapUiInteractor = MapUiInteractorImpl(
            activity = this,
            locationManager = locationManager,
            locationPermsManager = locationPermissionManager,
            viewModelStoreOwner = this,
            viewModel = viewModel,
            carousel = findViewById(R.id.rvCarouselShortPois),
            uiMapView = findViewById(R.id.mapView),
            mapFabWrapper = findViewById(R.id.mapFabWrapper),
            bottomSheet = findViewById(R.id.bottomSheet),
            carouselWrapper = findViewById(R.id.carouselShortPoisWrapper),
            mapFab = findViewById(R.id.mapFab),
            rvBottomSheet = findViewById(R.id.rvBottomSheetContent),
            uiBottomSheetHandle =  findViewById(R.id.uiBottomSheetHandle)
        ).apply {
            // Events tracked by the interactor are filed under the Trip category.
            setFirebaseTrackingCategory(EventCategory.Trip)
        }

        // setup searchHere pill
        mapUiInteractor.integrateSearchHere(findViewById(R.id.uiSearchHereButton))


        // setup search bar
        mapUiInteractor.integrateSearchBar(
            uiSearchBar = findViewById(R.id.poiSearch),
            uiNavigationIcon = de.renmeno.tourset.R.drawable.ic_arrow_left,
            listeners = object : MapSearchListeners {

                // The search bar view is handed over, so the search screen can start from it.
                override fun onSearchClick() {
                    SearchActivity.show(
                        this@MapOverviewActivity,
                        searchBar = findViewById(R.id.poiSearch)
                    )
                }

                // Clearing the search text also drops the searched location in the interactor.
                override fun onSearchClearClick() {
                    mapUiInteractor.clearLocationSearch()
                }

                // The back arrow in the search bar closes the screen instead of stepping back
                // inside it.
                override fun onNavigationButtonClick() {
                    finish()
                }
            }
        )

        //setup location initially
        location?.let { latLng ->
            mapUiInteractor.setupWithTripSegment(
                mapLatLon = latLng.toLatLon(),
                locationName = locationName,
                boundingBox = bbox,
                intendedTripSegment = currentTripSegment
            )
        }

        // setup listeners
        mapUiInteractor.setListeners(
            object : ItemActionListeners {

                // Passes the view to onPoiListClicked, which uses it as the shared element when
                // the item also has a thumbnail.
                override fun onPoiListClick(data: SmallPoiItem, transitionImage: View) {
                    onPoiListClicked(data, transitionImage)
                }

                // Carousel taps open details without a transition image, so no shared-element
                // animation is set up.
                override fun onCarouselPoiListClick(carouselPoiItem: CarouselPoiItem) {
                    PoiDetailsActivity.showFromImage(
                        poiItemData = carouselPoiItem.poiData,
                        location = this@MapOverviewActivity,
                        transitionImageHasBottomSheet = false,
                        currentTripSegment = currentTripSegment
                    )
                }

                // Only GENERIC and NO_INTERNET_CONNECTION are retried; every other error is
                // ignored. The retry is chosen in this order: no stored search but typed text
                // means a new geocode of that text, a stored search is applied again, otherwise
                // the current map area is searched.
                override fun onErrorRetryClick(errorItem: ActionableErrorViewData) {
                    if (errorItem == ActionableErrorViewData.GENERIC
                        || errorItem == ActionableErrorViewData.NO_INTERNET_CONNECTION) {

                        // does the error belong to a typed location search?
                        if(lastSearchedLocation == null && findViewById<PoiSearchBar>(R.id.poiSearch).searchText.isNotEmpty()) {
                            // Example: the user typed a place name and the lookup failed offline;
                            // retrying geocodes that same text and takes its first match.
                            viewModel.geocodeAndUseFirstResult(
                                findViewById<PoiSearchBar>(R.id.poiSearch).searchText,
                                mapUiInteractor.selectedProductline
                            )
                        } else {

                            // retry map location search
                            if(lastSearchedLocation != null) {
                                // Re-applies the stored result, with its title as the location
                                // name and the product line currently selected.
                                lastSearchedLocation?.let {
                                    viewModel.applyGeocodeSearchResult(
                                        it,
                                        mapUiInteractor.selectedProductline,
                                        it.title
                                    )
                                }
                            }
                            else {
                                // With neither a typed nor a stored search, the retry repeats the
                                // search for the visible bounding box.
                                mapUiInteractor?.searchAtCurrentBbox()
                            }
                        }
                    }
                }
            }
        )

        // setup listeners and observers
        mapUiInteractor.setup()


        // Adds the back arrow icon and pushes the search bar below the status bar.
        findViewById<PoiSearchBar>(R.id.poiSearch).also {
            getDrawable(de.renmeno.tourset.R.drawable.ic_arrow_left)?.let { drawable ->
                it.setNavigationDrawable(drawable)
            }
            it?.addStatusBarOffset(this)
        }

        // The floating button wrapper gets the same status bar offset, so it is not drawn under
        // the status bar.
        findViewById<FrameLayout>(R.id.mapFabWrapper).addStatusBarOffset(
            this
        )

        findViewById<AdacButton>(R.id.uiSearchHereButton)?.addStatusBarOffset(this)

        // Runs last, after all views have been offset.
        adaptStatusBar()

    }

    /**
     * The shared-element path needs both a transition view and a thumbnail URL; if either is null,
     * details open without an animated image.
     */
    fun onPoiListClicked(data: SmallPoiItem, transitionImage: View?){
        val firstImage = data.thumbnailUrl
        if(transitionImage != null && firstImage != null) {
            val startMediaItemImage = ImageMediaItem(firstImage)
            // Checks the tapped image against the bottom sheet list, so the details screen knows
            // whether the image was attached to the sheet.
            val transitionImageHasBottomSheet = transitionImage.getAttachmentCornersFrame(
                    findViewById(R.id.rvBottomSheetContent))
            PoiDetailsActivity.showFromImage(
                poiItemData = data.poiData,
                location = this@MapOverviewActivity,
                startMediaItem = GalleryItem.ofSingleGalleryItem(startMediaItemImage, data.poiData.id),
                startMediaItemImage = startMediaItemImage,
                transitionImage = transitionImage,
                transitionImageHasBottomSheet = transitionImageHasBottomSheet,
                currentTripSegment = currentTripSegment
            )
        } else {
            // Fallback launch with no start image, so the details screen shows no shared image.
            PoiDetailsActivity.showFromImage(
                poiItemData = data.poiData,
                location = this@MapOverviewActivity,
                transitionImageHasBottomSheet = false,
                currentTripSegment = currentTripSegment
            )
        }
    }

    override fun onPause() {
        super.onPause()

        // Paired with the location use in the interactor; a resumed screen has to start the engine
        // again.
        locationManager.releaseLocationEngine()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after the default back handling, which also finishes the activity.
        finish()
    }

    /**
     * Reenter transitions are handled only while the bottom sheet is the visible state; in map
     * state the return is left to the system default.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        if (mapUiInteractor.currentMapUiState == MapUiInteractorImpl.MapOverviewState.BottomSheet) {
            handlePoiActivityReenter(this, data, findViewById(R.id.rvBottomSheetContent), sharedElementCallback)
        }
    }

    /**
     * Applies a location picked in the search and handles the return from the POI details
     * when its shared transition was disabled.
     *
     * @see [Activity.onActivityResult]
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
       // Handles the search pick and the details return by request code; other codes only reach
       // the super call.
       when(requestCode) {
           24863 -> {
               // pickedPoiData returns null when nothing usable was picked, and then nothing is
               // applied.
               with(SearchActivity.pickedPoiData(requestCode, resultCode, data)) {
                   if(this != null) {
                       viewModel.applyGeocodeSearchResult(
                           searchItemData = this.searchItem,
                           selectedProductLine = mapUiInteractor.selectedProductline,
                           locationName = this.searchItem.title
                       )
                   }
               }
           }
           // Return from the details screen when it was closed without its shared transition.
           23103 -> {
               // Null when no data came back, and true when the extra is missing. So only an
               // explicit false, in bottom sheet state, runs the manual reenter handling below.
               val transitionEnabled = data?.getBooleanExtra("TRANSITION_ENABLED", true)

               if (mapUiInteractor.currentMapUiState == MapUiInteractorImpl.MapOverviewState.BottomSheet
                   && transitionEnabled == false)
               {
                   handlePoiActivityReenter(this, data, findViewById(R.id.rvBottomSheetContent), sharedElementCallback)
               }
           }
           else -> { } // do nothing else
        }

        // Called after the local handling, so the base class and any fragments still see every
        // result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Binds system insets to this activity and hides the support action bar, so the map fills the
     * window.
     */
    fun adaptStatusBar(){
        bind(bindSystemInsets(activity = this))
        supportActionBar?.hide()
    }

    companion object {

        /**
         * Keys shared by the show launchers and the extra delegates; a renamed key must match in
         * both places.
         */
        private const val PRODUCT_LINE_EXTRA = "PRODUCT_LINE_EXTRA"
        private const val LOCATION_EXTRA = "LOCATION_EXTRA"
        private const val BBOX_EXTRA = "BBOX_EXTRA"
        private const val LOCATION_NAME_EXTRA = "LOCATION_NAME_EXTRA"
        private const val TRIP_SEGMENT_EXTRA = "TRIP_SEGMENT_EXTRA"
        private const val EVENT_TRACKING_DATA_EXTRA = "EVENT_TRACKING_DATA_EXTRA"

        /**
         * Used as the product line when a caller of show passes none.
         */
        val DEFAULT_PRODUCTLINE = Productline.SUGGESTIONS

        //region AppNavigation
        fun show(
            activity: Activity?,
            location: SerializableLatLon,
            locationName: String? = null,
            tripSegment: TripSegment? = null,
            eventTrackingData: EventTrackingData?,
            productline: Productline = DEFAULT_PRODUCTLINE
        ) {
            // When the activity is null, nothing is started. No bounding box is sent, so bbox
            // reads as null in the new screen.
            activity?.startActivity<MapOverviewActivity>(
                PRODUCT_LINE_EXTRA to productline,
                LOCATION_EXTRA to location,
                LOCATION_NAME_EXTRA to locationName,
                TRIP_SEGMENT_EXTRA to tripSegment,
                EVENT_TRACKING_DATA_EXTRA to eventTrackingData
            )
        }

        /**
         * Same as the overload above, but also sends a bounding box for the starting map area.
         */
        fun show(
            activity: Activity?,
            location: SerializableLatLon,
            boundingBox: BoundingBox,
            locationName: String? = null,
            tripSegment: TripSegment? = null,
            eventTrackingData: EventTrackingData?,
            productline: Productline = DEFAULT_PRODUCTLINE
        ) {

            activity?.startActivity<MapOverviewActivity>(
                PRODUCT_LINE_EXTRA to productline,
                LOCATION_EXTRA to location,
                BBOX_EXTRA to boundingBox,
                LOCATION_NAME_EXTRA to locationName,
                TRIP_SEGMENT_EXTRA to tripSegment,
                EVENT_TRACKING_DATA_EXTRA to eventTrackingData
            )
        }
        //endregion

    }

}
