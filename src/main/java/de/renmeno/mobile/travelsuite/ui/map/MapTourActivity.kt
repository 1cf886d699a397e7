/*
 * Shows one tour on a map screen, with its path, start and end markers, an optional routing button
 * and a menu for reporting wrong content. The companion show method packs the POI, tour info,
 * filters and trip segment into intent extras, and the delegated properties read them back under
 * the same keys. onCreate sets up the toolbar and map view. The map's ready callback then draws
 * the tour and moves the camera. The location engine that the current-location button uses is
 * released in onPause.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.android.util.extensions.helpers.determineToolBarHeight
import common.android.util.extensions.helpers.getInsetDeviationTop
import extras.intentExtra
import app.security.hasPermission
import common.android.util.extensions.helpers.nullableIntentExtra
import extensions.putExtras
import de.renmeno.mobile.travelsuite.R as TravelsuiteR
import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.poi.models.Productline
import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.shared.IntentActionPresets
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.shared.elements.UserLocationMode
import de.renmeno.mobile.travelsuite.util.extensions.createChooser
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.openMap
import de.renmeno.mobile.travelsuite.util.helper.MapIconHelper
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionManager
import de.renmeno.tourset.R
import javax.inject.Inject
import maps.sdk.core.map.marker.GenericMarker

class MapTourActivity : BaseInjectableActivity(R.layout.activity_map_tour) {

    lateinit var menu: Menu
    /**
     * Non-nullable extras: show always supplies POI_INFO_EXTRA and TOUR_INFO_EXTRA, and the keys
     * must stay identical to the ones written there.
     */
    var poiInfo by intentExtra<PoiItemData>("POI_INFO_EXTRA")
    var tourInfo by intentExtra<PoiDetailTourInfo>("TOUR_INFO_EXTRA")
    /**
     * May be null. It is only passed on to MapIconHelper to choose the tour marker icon.
     */
    var filterTourTypes by nullableIntentExtra<List<TourFilterType>>("POI_FILTER_TOUR_TYPES")
    override var currentTripSegment by nullableIntentExtra<TripSegment?>("TRIP_SEGMENT_EXTRA")

    @Inject
    lateinit var locationManager: LocationManager
    @Inject
    lateinit var locationPermissionManager: LocationPermissionManager

    /**
     * Lazy, so the helper is built from this activity on first use inside drawTour and not during
     * construction.
     */
    val mapIconHelper by lazy { MapIconHelper(this) }

    /**
     * When the top inset deviation arrives, the map's top inset becomes toolbar height plus
     * deviation. For example, a toolbar of 56 and a deviation of 24 give 80, which keeps map
     * content below the toolbar. The empty second lambda does nothing.
     */
    fun applyTopInsetToMapView() {
        bind(getInsetDeviationTop(), { deviation ->
            val toolbarSize = determineToolBarHeight()
            findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.setInsetTop(toolbarSize + deviation)
        }, {})
    }

    fun setupMapView() {
        applyTopInsetToMapView()
        findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.setMapFabButton(findViewById(TravelsuiteR.id.mapFab))
        findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.setup(
            this,
            object : AdacMapView.MapViewCallback {
                // drawTour runs before moveToPolyline, so the camera is fitted to the polyline
                // that was just added.
                override fun onMapReady() {
                    drawTour()
                    findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.moveToPolyline()
                    // Live user location is shown only if fine location permission is already
                    // held. No permission is requested at this point.
                    if (this@MapTourActivity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.showUserLocation(UserLocationMode.LIVE)
                    }
                }

                override fun onCurrentLocationClick() {
                    if (locationPermissionManager.isLocationPermissionReady()) {
                        PoiTracker.trackPoiDetailCurrentPosition()
                        findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.moveToUserLocation(locationManager)
                    } else {
                        // Captured before the dialog opens, so the permission event is tracked
                        // only when permission had not been given before the user tapped.
                        val alreadyAcceptedPermission =
                            locationPermissionManager.isLocationPermissionGiven()
                        locationPermissionManager.showLocationRequestDialog {
                            if (alreadyAcceptedPermission.not()) PoiTracker.trackPoiDetailLocationPermission()
                            PoiTracker.trackPoiDetailCurrentPosition()
                            findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.moveToUserLocation(locationManager)
                        }
                    }
                }
            }
        )
    }

    /**
     * Adds the path as a polyline if one exists. It then places either one tour marker or separate
     * start and end markers.
     */
    fun drawTour() {
        tourInfo.path?.let {
            findViewById<AdacMapView>(TravelsuiteR.id.mapView)?.addPolyline(it.map { loc -> loc.toLatLon() })
        }

        val startingPoint = tourInfo.startingPoint?.location
        val endPoint = tourInfo.endPoint?.location

        // Start and end lie close together: a single tour marker is enough
        if (startingPoint != null && endPoint != null) {
            // For example, start and end 30 apart (as measured by distanceTo) gives one tour-icon
            // marker at the start, and the method returns early. At 80 apart, execution falls
            // through to the two-marker branch below.
            if (startingPoint.toLatLon().distanceTo(endPoint.toLatLon()) <= 50) {
                val markerIcon = mapIconHelper.getMarkerIconForTour(
                    poiInfo,
                    filterTourTypes,
                    false,
                    R.drawable.ic_walk_black_primary
                )
                val generic = GenericMarker(
                    startingPoint.toLatLon(),
                    markerIcon
                )
                findViewById<AdacMapView>(TravelsuiteR.id.mapView).addGenericMarkers(listOf(generic), true)
                return
            }
        }

        // Holds 0 to 2 markers: the tour icon at the start and a flag at the end. Each missing
        // point is skipped, so if both points are null, an empty list is passed.
        val markers = mutableListOf<GenericMarker>()
        startingPoint?.let {
            val markerIcon = mapIconHelper.getMarkerIconForTour(
                poiInfo,
                filterTourTypes,
                false,
                R.drawable.ic_walk_black_primary
            )
            markers.add(
                GenericMarker(
                    it.toLatLon(),
                    markerIcon
                )
            )
        }
        endPoint?.let {
            markers.add(
                GenericMarker(
                    it.toLatLon(),
                    mapIconHelper.getMarkerIconForDrawable(
                        R.drawable.ic_flag_black_secondary,
                        false
                    )
                )
            )
        }
        findViewById<AdacMapView>(TravelsuiteR.id.mapView).addGenericMarkers(markers, true)
    }

    /**
     * Makes the toolbar the action bar with the up arrow enabled. Tapping the arrow arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    fun setupToolbar(poiTitle: String) {
        setSupportActionBar(findViewById<MaterialToolbar>(TravelsuiteR.id.toolbar))

        supportActionBar?.setTitle(poiTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Only the report-error item does anything; any other id is ignored. The subject format
     * receives the POI name first and the id second, so the string resource's placeholders must
     * follow that order.
     */
    fun onBottomSheetItemSelected(bottomSheetItem: BottomSheetItem) {
        when (bottomSheetItem.itemId) {
            R.id.bottom_sheet_report_error -> {
                val recipient = getString(R.string.poi_rating_report_email_recipient)
                val subjectFormat = getString(R.string.poiDetail_reportWrongInformation_email_subject)
                val subject = String.format(subjectFormat, poiInfo.name, poiInfo.id)
                IntentActionPresets.actionOpenEmail(this, recipient, subject)
            }
        }
    }

    /**
     * The home item goes back, and the more item opens a bottom sheet holding only the report
     * action; both return true to mark the click as handled. Every other item is left to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.poi_menu_more -> {
                BottomSheetDialog.show(
                    supportFragmentManager,
                    mutableListOf<BottomSheetItem>(
                        BottomSheetActionItem.REPORT_CONTENT_ERROR
                    )
                ) {
                    onBottomSheetItemSelected(it)
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * setupToolbar and setupMapView look up views, so they run after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(poiInfo.name)
        setupMapView()

        // The routing button is shown only if the tour's starting point converts to a geo point.
        // Otherwise the elvis branch hides it.
        tourInfo.startingPoint?.location?.toGeoPoint()?.let { location ->
            findViewById<FloatingActionButton>(TravelsuiteR.id.routingFab).makeVisible()
            findViewById<FloatingActionButton>(TravelsuiteR.id.routingFab).setOnClickListener {
                PoiTracker.trackPoiDetailRoute(poiInfo.id)
                // openMap fills the empty intent with the start location and the POI name as its
                // label. The chooser then lets the user pick the app that opens the directions.
                val intent = Intent().apply {
                    openMap(location, poiInfo.name)
                }
                val chooser =
                        intent.createChooser(getString(R.string.poiDetail_contact_button_directions))
                startActivity(chooser)
            }
        } ?: findViewById<FloatingActionButton>(TravelsuiteR.id.routingFab).makeGone()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept in the lateinit field. Reading menu before this callback has run throws.
        this.menu = menu
        return menuInflater.let {
            it.inflate(R.menu.map_tour, menu)
            super.onCreateOptionsMenu(menu)
        }
    }

    /**
     * Releases the engine whenever the screen pauses. moveToUserLocation gets the location manager
     * passed in again on each click.
     */
    override fun onPause() {
        super.onPause()
        locationManager.releaseLocationEngine()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, so a shared-element exit transition can run when one is
        // set.
        supportFinishAfterTransition()
    }

    companion object {
        /**
         * Returns without doing anything when context is null. The extra keys here must match the
         * property delegates above.
         */
        fun show(
            poiInfo: PoiItemData,
            tourInfo: PoiDetailTourInfo,
            poiFilterProductLine: Productline?,
            poiFilterTourTypes: List<TourFilterType>?,
            tripSegment: TripSegment?,
            context: FragmentActivity?
        ) {
            context ?: return

            val intent = Intent(context, MapTourActivity::class.java).apply {
                putExtras(
                    "POI_INFO_EXTRA" to poiInfo,
                    "TOUR_INFO_EXTRA" to tourInfo,
                    "POI_FILTER_PRODUCT_LINE" to poiFilterProductLine,
                    "POI_FILTER_TOUR_TYPES" to poiFilterTourTypes,
                    "TRIP_SEGMENT_EXTRA" to tripSegment
                )
            }

            context.startActivity(intent)
        }
    }
}
