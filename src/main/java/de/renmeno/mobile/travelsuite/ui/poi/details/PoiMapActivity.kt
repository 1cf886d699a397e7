/*
 * Shows one point of interest on a full-screen map. The companion's show packs the POI and an
 * optional trip segment into an intent under the same keys that the activity's property delegates
 * read back. onCreate sets up the toolbar, puts the map view beneath the other layout children,
 * hands the POI to the view model and wires the route button to an external map chooser. The map
 * view's callbacks center on the POI once the map is ready. They move to the user's position,
 * first asking for location permission when it is not ready. The overflow menu opens a bottom
 * sheet whose only action composes an email reporting wrong POI data, and the location engine is
 * released on every pause.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.security.hasPermission
import extras.optionalExtra
import extensions.putExtras
import extras.requiredExtra
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.logic.PoiMapActivityViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.shared.IntentActionPresets
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.shared.elements.UserLocationMode
import de.renmeno.mobile.travelsuite.util.extensions.createChooser
import de.renmeno.mobile.travelsuite.util.extensions.openMap
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionManager
import javax.inject.Inject

/**
 * [PoiMapActivity] shows a single point of interest on a map.
 *
 * For the activity to be opened using [PoiMapActivity.show] the poi information needs to be provided.
 */
class PoiMapActivity : BaseInjectableActivity(R.layout.activity_poi_map) {
    /**
     * The key string is repeated as a literal in show, so changing only one of the two means the
     * activity no longer finds the value.
     */
    val poiInfo: PoiItemData by requiredExtra("POI_INFO_EXTRA")
    override val currentTripSegment: TripSegment? by optionalExtra("TRIP_SEGMENT_EXTRA")
    /**
     * Stays null until setupMapView runs from onCreate, which is why every use goes through a safe
     * call.
     */
    var mapView: AdacMapView? = null

    @Inject
    lateinit var locationManager: LocationManager

    @Inject
    lateinit var locationPermissionManager: LocationPermissionManager

    @Inject
    lateinit var viewModel: PoiMapActivityViewModel

    /**
     * Handles the behavior when a bottom sheet item is selected.
     *
     * @param item The selected bottom sheet item.
     */
    fun onBottomSheetItemSelected(item: BottomSheetItem) {
        // Only the report-error item is acted on, and any other id falls through silently. The
        // subject resource is used as a format pattern filled with the POI name first and its id
        // second.
        when (item.itemId) {
            R.id.bottom_sheet_report_error -> {
                val poiReportRecipient =
                    getString(R.string.poi_rating_report_email_recipient)
                val subject =
                    getString(R.string.poiDetail_reportWrongInformation_email_subject)
                IntentActionPresets.actionOpenEmail(
                    this,
                    poiReportRecipient,
                    subject.format(poiInfo.name, poiInfo.id)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModel
        lifecycle.addObserver(viewModel)

        // The toolbar is installed before the map so the action bar exists when the options menu
        // is created.
        setupToolbar(poiInfo.name)
        setupMapView(poiInfo)
        viewModel.setPoiItem(poiInfo)

        // A tap is tracked first, then openMap fills a fresh intent with the POI's coordinates and
        // name, and a chooser titled with the directions string lets the user pick the app.
        findViewById<FloatingActionButton>(R.id.routeFab).setOnClickListener {
            PoiTracker.trackPoiDetailRoute(poiInfo.id)
            val mapIntent = Intent().apply {
                openMap(poiInfo.location.toGeoPoint(), poiInfo.name)
            }
            startActivity(
                mapIntent.createChooser(getString(R.string.poiDetail_contact_button_directions))
            )
        }
    }

    // App bar behaviour
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_more_only, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_more -> {
                // The sheet is given a single report action, and its selection callback routes
                // back into onBottomSheetItemSelected.
                BottomSheetDialog.show(
                    supportFragmentManager,
                    mutableListOf(BottomSheetActionItem.REPORT_CONTENT_ERROR)
                ) {
                    onBottomSheetItemSelected(it)
                }
            }

            // Up navigation finishes the activity, running any shared-element return transition.
            android.R.id.home -> supportFinishAfterTransition()

            else -> return false
        }

        // Reached only for handled ids; unrecognized ones already returned false so other handlers
        // can process them.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so the location engine is given up whenever the activity leaves the
        // foreground.
        locationManager.releaseLocationEngine()
    }

    fun setupMapView(poiInfo: PoiItemData) {
        // Map view
        mapView = AdacMapView(this, null)
        val mapLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Instance top level container view
        val rootLayout = findViewById<ConstraintLayout>(R.id.root)
        // Index 0 makes the map the first child of the root layout, so it draws beneath the
        // toolbar and buttons declared in the layout.
        rootLayout.addView(mapView, 0, mapLayoutParams)

        // The marker list holds just this POI, so moveToPoiLocations in onMapReady centers on it
        // alone.
        mapView?.addPoiMarkers(listOf(poiInfo))
        mapView?.setMapFabButton(findViewById(R.id.mapFab))
        mapView?.setup(this, object : AdacMapView.MapViewCallback {
            override fun onPoiClick(poi: PoiItemData) {
                mapView?.selectPoiOnMap(poi)
            }

            override fun onMapReady() {
                mapView?.moveToPoiLocations()
                // The platform permission is checked directly here, so a permission granted
                // earlier shows the live location without any prompt.
                val alreadyGavePermission = hasPermission(ACCESS_FINE_LOCATION)
                if (alreadyGavePermission) {
                    mapView?.showUserLocation(UserLocationMode.LIVE)
                }
            }

            override fun onCurrentLocationClick() {
                // When permission is ready the camera moves at once. Otherwise the dialog's
                // callback turns on live location, moves there and records the tracking events.
                if (locationPermissionManager.isLocationPermissionReady()) {
                    mapView?.moveToUserLocation(locationManager)
                    PoiTracker.trackPoiDetailCurrentPosition()
                } else {
                    // Captured before the dialog opens so the callback counts a permission event
                    // only when permission was not already given beforehand.
                    val alreadyAcceptedPermission = locationPermissionManager.isLocationPermissionGiven()
                    locationPermissionManager.showLocationRequestDialog {
                        if (!alreadyAcceptedPermission) {
                            PoiTracker.trackPoiDetailLocationPermission()
                        }
                        PoiTracker.trackPoiDetailCurrentPosition()
                        mapView?.showUserLocation(UserLocationMode.LIVE)
                        mapView?.moveToUserLocation(locationManager)
                    }
                }
            }
        })
    }

    fun setupToolbar(title: String) {
        // Must come first, because supportActionBar is null until a toolbar has been set as the
        // action bar.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setTitle(title)
        // With home-as-up enabled, taps on the arrow arrive in onOptionsItemSelected as
        // android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    companion object {
        /**
         * Opens a [PoiMapActivity] with the given POI information and trip segment.
         *
         * @param poiInfo The information about the POI to be displayed.
         * @param segment The trip segment associated with the POI.
         * @param context The activity from which the map is opened. Nothing happens if it is null.
         */
        fun show(poiInfo: PoiItemData, segment: TripSegment?, context: FragmentActivity?) {
            // Context needs to not be null
            context ?: return
            // The segment may be null and is paired under its key just like the POI, matching the
            // optional read in the activity.
            val pairs = arrayOf("POI_INFO_EXTRA" to poiInfo, "TRIP_SEGMENT_EXTRA" to segment)
            val intent = Intent(context, PoiMapActivity::class.java)
            intent.putExtras(*pairs)
            context.startActivity(intent)
        }
    }
}
