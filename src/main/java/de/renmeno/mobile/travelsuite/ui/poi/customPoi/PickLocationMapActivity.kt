/*
 * Lets the user pick a point by panning a map under a location picker; each new camera target is
 * reverse geocoded through the view model, and the resulting address is shown in the search bar.
 * The confirm button is put into busy state 1 whenever a geocode starts and back to 0 when the
 * view model's address LiveData emits, and taps are ignored while it is busy. A location can also
 * arrive from the search screen through onActivityResult, which writes it straight into the view
 * model. On confirm, edit mode returns location and address as an activity result read by
 * pickedLocationData, while trip or bookmark mode hands them on to EditCustomPoiActivity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.common.android.ktx.extensions.getStatusBarHeight
import app.security.hasPermission
import extensions.extra
import extras.optionalExtra
import app.security.putExtraPairs
import com.google.android.material.snackbar.Snackbar
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.geocodingcomponent.business.PostalAddressFormat
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.logic.map.PickLocationMapViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.search.PoiSearchBar
import de.renmeno.mobile.travelsuite.ui.search.SearchActivity
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.shared.elements.UserLocationMode
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffset
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionManager

/**
 * Activity showing a Map where users can pick a location.
 */
class PickLocationMapActivity :
    BaseInjectableActivity(R.layout.activity_pick_location_map) {

    /**
     * All three starters set this extra: showForEdit sets it to true, createFromTrip and
     * createFromBookmark set it to false; the extras below may be absent and then read as null.
     */
    private val isEditMode by extra<Boolean>(IS_EDIT_EXTRA)
    private val initialLocation by optionalExtra<SerializableLatLon>(INITIAL_LOCATION_EXTRA)
    private val tripId by optionalExtra<String>(TRIP_ID_EXTRA)
    private val tripSegmentId by optionalExtra<String>(TRIP_SEGMENT_ID)
    private val bookmarkListId by optionalExtra<String>(BOOKMARK_LIST_ID)

    /**
     * Remembered so repeated geocoding failures do not pile up snackbars: a new one is shown only
     * when this one is neither shown nor queued.
     */
    private var lastShownSnackbar: Snackbar? = null

    lateinit var viewModel: PickLocationMapViewModel
    lateinit var locationPermissionManager: LocationPermissionManager
    lateinit var locationManager: LocationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //prepare search bar to open search
        findViewById<PoiSearchBar>(R.id.poiSearch).isHideCloseButton = true
        findViewById<PoiSearchBar>(R.id.poiSearch).setSearchClickListener {
            // Opens the search screen with the text currently shown, so it starts from the address
            // of the picked point.
            SearchActivity.show(this, findViewById<PoiSearchBar>(R.id.poiSearch).getSearchText(), getString(R.string.custom_poi_search_placeholder), findViewById(R.id.poiSearch), GeocodingSearchType.ADDRESS)
        }
        // configure back arrow
        ContextCompat.getDrawable(this, R.drawable.ic_arrow_left)?.let {
            findViewById<PoiSearchBar>(R.id.poiSearch).setNavigationDrawable(it)
        }
        findViewById<PoiSearchBar>(R.id.poiSearch).setNavigationClickListener {
            finish()
        }

        //configure set-location button
        findViewById<AdacButton>(R.id.btConfirmLocation).setOnClickListener {

            //prevent click while busy
            if (findViewById<AdacButton>(R.id.btConfirmLocation).getState() == 1) return@setOnClickListener

            // Until the view model holds a pickedLocation, a tap does nothing.
            viewModel.pickedLocation?.let {
                if (isEditMode) {
                    setResultAndFinish()
                } else {
                    // if a tripId & tripSegmentId is given we add the poi as a waypoint
                    if (tripId != null && tripSegmentId != null) {
                        // The non-null assertions hold because both ids were just checked for
                        // null.
                        EditCustomPoiActivity.show(this, it, viewModel.pickedAddress, tripId!!, tripSegmentId!!)
                        // Finishing here takes this screen off the back stack, so the editor
                        // opened above takes its place.
                        finish()
                    }else if (bookmarkListId != null){
                        EditCustomPoiActivity.show(this, it, viewModel.pickedAddress, bookmarkListId!!)
                        finish()
                    }
                }
            }
        }
        findViewById<PoiSearchBar>(R.id.poiSearch)?.addStatusBarOffset(this)
        findViewById<LinearLayout>(R.id.mapActionsWrapper).addStatusBarOffset(this)

        configureMap()
        adaptStatusBar()
        // Busy from the start, because the first address only arrives after the map settles and
        // reverse geocoding finishes.
        findViewById<AdacButton>(R.id.btConfirmLocation).state = 1
        viewModel.selectedLocationAddress.observe(this, Observer<FailableData<PostalAddress>> {
            // Reset on every emission, success or failure, so the button is never left busy after
            // a geocode answers.
            findViewById<AdacButton>(R.id.btConfirmLocation).state = 0

            if (!it.failed) {
                // A successful result with null data leaves the previous search text unchanged.
                it.data?.let { address ->
                    findViewById<PoiSearchBar>(R.id.poiSearch).setSearchText(
                        PostalAddressFormat.format(
                            address,
                            false,
                            ", "
                        )
                    )
                }
                //if no address exception occurrs, show error snackbar
            } else {
                findViewById<PoiSearchBar>(R.id.poiSearch).setSearchText(getString(R.string.custom_poi_unknown_address))
                // An ADDRESS_NOT_ACCURATE failure only shows the unknown-address text; every other
                // failure cause also gets a snackbar.
                if (it.exception?.cause != ExceptionCause.ADDRESS_NOT_ACCURATE) {
                    if (lastShownSnackbar?.isShownOrQueued == true) {
                        return@Observer
                    }
                    lastShownSnackbar = it.exception?.showSnackbar(findViewById(R.id.mapActionsWrapper), Snackbar.LENGTH_SHORT)
                }
            }
        })
    }

    /**
     * Sets up the map callbacks, then binds to currentMapPosition: when a camera target converted
     * with SerializableLatLon.fromLatLon is not equal to viewModel.pickedLocation, it starts
     * reverseGeocode and marks the button busy. An equal target starts no geocode, which covers
     * the camera move made in onActivityResult to an already stored location. Position errors are
     * ignored.
     */
    private fun configureMap() {
        findViewById<AdacMapView>(R.id.mapView)?.setup(
            this,
            object : AdacMapView.MapViewCallback {
                override fun onMapReady() {
                    findViewById<AdacMapView>(R.id.mapView).showLocationPicker()
                    // A given initial location wins; with none, the camera goes to the user's
                    // position through locationManager.
                    initialLocation?.toLatLon()?.let { location ->
                        findViewById<AdacMapView>(R.id.mapView).moveToLocation(location)
                    } ?: findViewById<AdacMapView>(R.id.mapView).moveToUserLocation(locationManager)
                    // The live user marker appears only if fine location is already granted;
                    // otherwise it is turned on in the permission dialog callback below.
                    if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        findViewById<AdacMapView>(R.id.mapView).showUserLocation(UserLocationMode.LIVE)
                    }
                }

                override fun onPoiClick(poi: PoiItemData) {
                    findViewById<AdacMapView>(R.id.mapView)?.selectPoiOnMap(poi)
                }

                // With permission ready the camera just moves; otherwise the move and the live
                // marker wait for the dialog's callback.
                override fun onCurrentLocationClick() {
                    if (locationPermissionManager.isLocationPermissionReady()) {
                        findViewById<AdacMapView>(R.id.mapView)?.moveToUserLocation(locationManager)
                    } else {
                        locationPermissionManager.showLocationRequestDialog {
                            findViewById<AdacMapView>(R.id.mapView)?.moveToUserLocation(
                                locationManager
                            )
                            findViewById<AdacMapView>(R.id.mapView)?.showUserLocation(UserLocationMode.LIVE)
                        }
                    }
                }
            },
            showLocationPicker = true
        )
        //bind to cameraPosition changes to observe newly picked locations and reverse geocode them
        findViewById<AdacMapView>(R.id.mapView)?.currentMapPosition?.let { currentMapPosition ->
            bind(currentMapPosition, onContent = {
                it.data?.let { cameraPosition ->
                    if (!SerializableLatLon.fromLatLon(cameraPosition.first.target).equals(viewModel.pickedLocation)) {
                        //try to reverse geocode the new address.
                        viewModel.reverseGeocode(cameraPosition.first.target)
                        //show that we are loading / reverse geocoding the new address.
                        findViewById<AdacButton>(R.id.btConfirmLocation).state = 1
                    }
                }
            }, onError = {})
        }
    }

    /**
     * Request code 24863 is handled here; results for other request codes pass only to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //address picked from address search (geo-coding)
        if (requestCode == 24863) {
            // A null result from pickedAddressData leaves the view model, camera and text
            // unchanged.
            SearchActivity.pickedAddressData(
                requestCode,
                resultCode,
                data
            )?.let {
                //use new address instead
                viewModel.pickedLocation = it.poi.location
                viewModel.pickedAddress = it.postalAddress
                // Because pickedLocation already equals this point, the camera binding in
                // configureMap starts no new reverse geocode for it.
                findViewById<AdacMapView>(R.id.mapView)?.moveToLocation(it.poi.location.toLatLon())
                // With no postal address the search bar keeps its previous text, but pickedAddress
                // is still overwritten with null.
                it.postalAddress?.let { address ->
                    findViewById<PoiSearchBar>(R.id.poiSearch).setSearchText(
                        PostalAddressFormat.format(address, false, ", ")
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The location engine is released on every pause.
        locationManager.releaseLocationEngine()
    }

    /**
     * Applies the status bar height and hides the action bar, since the search bar carries the
     * back arrow instead.
     */
    private fun adaptStatusBar() {
        bind(getStatusBarHeight())
        supportActionBar?.hide()
    }

    /**
     * Set the picked location and address as a result and finishing the activity to send it back.
     */
    private fun setResultAndFinish() {
        // These keys must match the ones pickedLocationData reads back with getSerializableExtra
        // and getParcelableExtra.
        val resultIntent = Intent().apply {
            putExtra(KEY_LOCATION, viewModel.pickedLocation)
            putExtra(KEY_ADDRESS, viewModel.pickedAddress)
        }
        // pickedLocationData returns data only for RESULT_OK, so this code is required.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {

        /**
         * Request code that showForEdit starts with and pickedLocationData checks for.
         */
        const val PICK_LOCATION_AND_ADDRESS = 34217
        private const val KEY_LOCATION = "KEY_LOCATION"
        private const val KEY_ADDRESS = "KEY_ADDRESS"
        private const val INITIAL_LOCATION_EXTRA = "INITIAL_LOCATION_EXTRA"
        private const val IS_EDIT_EXTRA = "IS_EDIT_EXTRA"
        private const val TRIP_ID_EXTRA = "TRIP_ID_EXTRA"
        private const val TRIP_SEGMENT_ID = "TRIP_SEGMENT_ID"
        private const val BOOKMARK_LIST_ID = "BOOKMARK_LIST_ID"

        /**
         * Start this activity.
         */
        fun showForEdit(activity: Activity?, initialLocation: SerializableLatLon?) {
            // A null activity makes this a no-op.
            activity?.let {
                val intent = Intent(it, PickLocationMapActivity::class.java)
                intent.putExtraPairs(
                    IS_EDIT_EXTRA to true,
                    INITIAL_LOCATION_EXTRA to initialLocation
                )
                // Started for a result, so the caller gets the pick back through
                // pickedLocationData.
                it.startActivityForResult(intent, PICK_LOCATION_AND_ADDRESS)
            }
        }

        /**
         * If the pick location for edit logic was called, this method MUST be called in [onActivityResult]
         * to access the data the user picked on the pick location map screen.
         * @return Pair of location | address of picked data.
         */
        fun pickedLocationData(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): Pair<SerializableLatLon?, PostalAddress?>? {
            // For example, request code 34217 with RESULT_OK and an intent gives a pair; a
            // different code, another result code or a null intent gives null. An extra of the
            // wrong type becomes null inside the pair through the safe casts.
            if (requestCode == PICK_LOCATION_AND_ADDRESS) {
                if (resultCode == RESULT_OK) {
                    data?.let {
                        return it.getSerializableExtra(KEY_LOCATION) as? SerializableLatLon to it.getParcelableExtra<Parcelable>(
                            KEY_ADDRESS
                        ) as? PostalAddress
                    } ?: return null
                }
            }
            return null
        }

        /**
         * Start the activity to create a custom waypoint for the trip
         */
        fun createFromTrip(activity: Activity?, tripId: String, tripSegmentId: String, initialLocation: SerializableLatLon?) {
            activity?.let {
                val intent = Intent(it, PickLocationMapActivity::class.java)
                intent.putExtraPairs(
                    IS_EDIT_EXTRA to false,
                    INITIAL_LOCATION_EXTRA to initialLocation,
                    TRIP_ID_EXTRA to tripId,
                    TRIP_SEGMENT_ID to tripSegmentId
                )
                // Started without a result; the picked location goes on to EditCustomPoiActivity
                // with the trip ids.
                it.startActivity(intent)
            }
        }

        /**
         * Start the activity to create a custom waypoint for the bookmark.
         */
        fun createFromBookmark(activity: Activity?, bookmarkListId: String, initialLocation: SerializableLatLon? = null) {
            activity?.let {
                val intent = Intent(it, PickLocationMapActivity::class.java)
                intent.putExtraPairs(
                    IS_EDIT_EXTRA to false,
                    INITIAL_LOCATION_EXTRA to initialLocation,
                    BOOKMARK_LIST_ID to bookmarkListId
                )
                // Started without a result; the picked location goes on to EditCustomPoiActivity
                // with the bookmark list id.
                it.startActivity(intent)
            }
        }
    }
}
