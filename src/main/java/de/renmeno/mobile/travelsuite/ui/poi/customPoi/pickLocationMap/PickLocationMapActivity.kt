package de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.security.putExtraPairs
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.geocodingcomponent.business.PostalAddressFormat
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult
import de.renmeno.mobile.travelsuite.databinding.ActivityPickLocationMapBinding
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiActivity
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapViewCallback
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MarkerDataFetcher
import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMoveBehavior
import extensions.registerForResult
import extras.requiredExtra
import geo.toSerializableLatLon
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import location.LocationPermissionHelper
import location.ParcelableLatLon
import state.DisplayItemsState
import state.MapEvent

/**
 * A map with a centred pin on which the user picks the location of a custom POI. The pin's
 * position is reverse geocoded whenever the map comes to rest; confirming hands location and
 * address on as [Args] says: back to the editor ([Args.Edit]) or to a new custom POI for a bookmark
 * list or trip segment.
 */
class PickLocationMapActivity : HiltPickLocationMapActivity({ inflater: LayoutInflater -> ActivityPickLocationMapBinding.inflate(inflater) }) {

    override val binding: ActivityPickLocationMapBinding
        get() = super.binding as ActivityPickLocationMapBinding

    lateinit var locationPermissionManager: LocationPermissionHelper

    private val viewModel: PickLocationMapViewModel by viewModels()

    private val args: Args by requiredExtra(ARGS_EXTRA, null)

    /** The new custom POI's editor reports back here; this screen then closes too. */
    private val editCustomPoiLauncher: ActivityResultLauncher<Intent> = registerForResult(this) {
        setResult(it.resultCode, it.data)
        finish()
    }

    /** Where the user picked, as the camera stands; set by the map's camera changes. */
    private var cameraTarget: SerializableLatLon? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding.poiSearch.navigationClickListener = { finish() }
        binding.btConfirmLocation.setOnClickListener { onConfirmClick(this, it) }
        // Busy until the first address arrives.
        binding.btConfirmLocation.state = 1
        viewModel.selectedLocationAddress.observe(this) { handleDisplayState(this, it) }

        // The picker shows no markers: only the pin in the map's centre.
        binding.mapView.setup(this, object : MarkerDataFetcher {
            override fun getMarkerDataById(markerKey: String) = null
        })
        binding.mapView.addCallback(object : MapViewCallback {
            override fun onMapReady() {
                binding.mapView.showLocationPicker()
            }
        })
        viewModel.resolveInitialLocation(args)
        bind(binding.mapView.getMapCameraSubject(), { position ->
            position.toNullable()?.first?.center?.let { target ->
                val picked = target.toSerializableLatLon()
                if (picked != cameraTarget) {
                    cameraTarget = picked
                    binding.btConfirmLocation.state = 1
                    viewModel.reverseGeocode(target)
                }
            }
        }, {})
        lifecycleScope.launch {
            viewModel.resolvedInitialLocation.collect { state ->
                if (state is MapEvent.MapDataLoaded) {
                    // The map is set up by its first move request; without a location it stays where it starts.
                    val behavior = (state.data ?: viewModel.currentLocation)?.let { MapMoveBehavior.MoveToLocation(it) }
                    binding.mapView.requestMapMove(behavior ?: MapMoveBehavior.NoMapMovement) { this@PickLocationMapActivity }
                }
            }
        }
    }

    private fun confirm() {
        val location = viewModel.pickedLocation ?: return
        when (val target = args) {
            is Args.Edit -> {
                setResult(RESULT_OK, Intent().putExtra(KEY_LOCATION, location).putExtra(KEY_ADDRESS, viewModel.pickedAddress))
                finish()
            }
            is Args.AddToBookmarkList -> EditCustomPoiActivity.showFromLocationPicker(
                this, location, viewModel.pickedAddress, target.favoriteId, null, editCustomPoiLauncher
            )
            is Args.AddToTripSegment -> EditCustomPoiActivity.showFromLocationPicker(
                this, location, viewModel.pickedAddress, null, target.segmentUuid, editCustomPoiLauncher
            )
        }
    }

    /** What the custom POI is picked for. */
    sealed class Args : Parcelable {
        @Parcelize
        data class AddToBookmarkList(val favoriteId: String) : Args()

        @Parcelize
        data class AddToTripSegment(val tripId: String, val segmentUuid: String) : Args()

        /** Picks a new location for a custom POI being edited, starting at its current one. */
        @Parcelize
        data class Edit(val parcelableLatLon: ParcelableLatLon?) : Args()
    }

    companion object {
        private const val ARGS_EXTRA = "ARGS_EXTRA"
        private const val KEY_LOCATION = "KEY_LOCATION"
        private const val KEY_ADDRESS = "KEY_ADDRESS"

        fun showFromBookmarkList(activity: Activity, args: Args.AddToBookmarkList) = start(activity, args)

        fun showFromTripSegment(activity: Activity, args: Args.AddToTripSegment) = start(activity, args)

        /** The picked location comes back to [launcher]; read it with [pickedLocationData]. */
        fun showForEdit(activity: Activity, args: Args.Edit, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, PickLocationMapActivity::class.java).apply { putExtraPairs(ARGS_EXTRA to args) })
        }

        private fun start(activity: Activity, args: Args) {
            activity.startActivity(Intent(activity, PickLocationMapActivity::class.java).apply { putExtraPairs(ARGS_EXTRA to args) })
        }

        /** The location and address picked for an edit; null unless the user confirmed one. */
        fun pickedLocationData(resultCode: Int, data: Intent?): Pair<SerializableLatLon?, PostalAddress?>? {
            if (resultCode != RESULT_OK || data == null) return null
            return data.getSerializableExtra(KEY_LOCATION) as? SerializableLatLon to
                data.getParcelableExtra<Parcelable>(KEY_ADDRESS) as? PostalAddress
        }

        /** The confirm button; ignored while an address is being looked up. */
        fun onConfirmClick(activity: PickLocationMapActivity, view: View) {
            if (activity.binding.btConfirmLocation.state == 1) return
            activity.confirm()
        }

        /** The address found for the picked location: shown in the bar, or that none is known. */
        fun handleDisplayState(activity: PickLocationMapActivity, state: DisplayItemsState<*>) {
            activity.binding.btConfirmLocation.state = 0
            val address = (state.data as? PostalAddressResult)?.postalAddress
            activity.binding.poiSearch.findViewById<TextView>(R.id.searchTextView).text =
                address?.let { PostalAddressFormat.format(it, false, ", ") } ?: activity.getString(R.string.custom_poi_unknown_address)
        }
    }
}
