/*
 * Shows a picked map point, asks the activity-scoped view model to resolve its postal address, and
 * switches the loader, buttons and address text as loading and address results arrive. getInstance
 * writes the point and options into the argument bundle, and lazy properties read them back on
 * first use. A successful address turns on routing and a bookmark button that opens the edit
 * screen; that screen's result returns to the view model through the registered launcher. The
 * route button opens the map app, and the hide action goes back.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult.NoAccurateAddressFound
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult.NoAddressFound
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult.Success
import de.renmeno.mobile.travelsuite.databinding.DialogAddCustomPoiOnMapBinding
import de.renmeno.mobile.travelsuite.ui.mainMap.openMap
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiActivity
import app.util.hide
import extensions.registerForResult
import app.util.show
import geo.GeoCoordinate
import app.maps.LatLon

class AddCustomPoiFragment : HiltAddCustomPoiFragment(DialogAddCustomPoiOnMapBinding::inflate) {
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its state.
     */
    val viewModel: AddCustomPoiViewModel by activityViewModels()
    /**
     * Created when the fragment is constructed, before any click can launch it; every result is
     * handed to editCustomPoiCallback.
     */
    private val editCustomPoiLauncher = registerForResult(::editCustomPoiCallback)

    private val serializableLatLon: SerializableLatLon by lazy {
        // A missing or wrongly typed entry fails here with a cast exception on first access, not
        // when the fragment is created.
        requireArguments().get(ARG_LAT_LON) as SerializableLatLon
    }

    private val currentTripSegmentId: String? by lazy {
        requireArguments().getString(ARG_TRIP_SEGMENT)
    }

    private val currentBookmarkList: BookmarkListItem? by lazy {
        // The safe cast gives null when no list was passed, and the bookmark then opens without a
        // list id.
        requireArguments().getSerializable(ARG_BOOKMARK_LIST) as? BookmarkListItem
    }

    private fun editCustomPoiCallback(result: ActivityResult) {
        viewModel.onCreateCustomPoiResult(result)
    }

    private fun setupObservers() {
        viewModel.customPoiAddressLiveData.observe(viewLifecycleOwner) { postalAddressData ->
            val postalAddressResult = postalAddressData.data

            // Both failure results and a null result share one branch: the address cannot be
            // routed to, but the bookmark button is still enabled.
            when (postalAddressResult) {
                is NoAccurateAddressFound,
                NoAddressFound,
                null -> {
                    binding.uiLoadingIndicator.hide()
                    binding.customBookmarkButton.isEnabled = true

                    binding.customPoiRouteButton.isEnabled = false
                    // Shows the result's error text, or clears the text when the result is null or
                    // carries no error resource.
                    binding.customPoiAddress.text = postalAddressResult?.errorTextRes?.let {
                        getString(it)
                    }

                    // A toast appears only when the wrapper carries an error, whatever the
                    // branch's result was.
                    val error = postalAddressData.error
                    if (error != null) {
                        val applicationContext = requireContext()
                        Toast.makeText(
                            applicationContext,
                            error.viewData.descriptionStringId?.getString(applicationContext),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                is Success -> {
                    binding.uiLoadingIndicator.hide()
                    binding.customBookmarkButton.isEnabled = true
                    binding.customPoiRouteButton.isEnabled = true
                    binding.customPoiAddress.text = postalAddressResult.getFormattedAddress()
                    // The listener is set again on each success, so a click always edits the
                    // newest resolved address.
                    binding.customBookmarkButton.setOnClickListener {
                        openEditPoi(this@AddCustomPoiFragment, postalAddressResult, it)
                    }
                }
            }
        }

        // Any loading emission shows the loader and disables both buttons until the address
        // observer runs again.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            binding.uiLoadingIndicator.show()
            binding.customBookmarkButton.isEnabled = false
            binding.customPoiRouteButton.isEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to true only when there is no bundle at all; getBoolean on a bundle without
        // the key returns false.
        val showRoutingOption = arguments?.getBoolean(ARG_SHOW_ROUTE_OPTION) ?: true
        val latLon = LatLon(serializableLatLon.latitude, serializableLatLon.longitude)
        // The view model is told about the point before the observers are attached; LiveData still
        // delivers its latest value when observation starts.
        viewModel.onViewCreated(latLon)

        setupObservers()

        binding.customPoiRouteButton.apply {
            isVisible = showRoutingOption
            setOnClickListener {
                openMap(this@AddCustomPoiFragment, latLon, it)
            }
        }
        binding.hideCustomPoiAction.setOnClickListener {
            goBack(this@AddCustomPoiFragment, it)
        }
    }

    companion object {
        private const val ARG_BOOKMARK_LIST = "bookmarkList"
        private const val ARG_LAT_LON = "latLon"
        private const val ARG_SHOW_ROUTE_OPTION = "showRouteOption"
        private const val ARG_TRIP_SEGMENT = "tripSegment"

        fun getInstance(
            latLong: LatLon,
            showRoutingOption: Boolean = true,
            tripSegmentId: String? = null,
            bookmarkList: BookmarkListItem? = null
        ) = AddCustomPoiFragment().apply {
            // Optional entries go in even when null, and the lazy readers above turn them back
            // into null.
            arguments = bundleOf(
                ARG_LAT_LON to SerializableLatLon(latLong.latitude, latLong.longitude),
                ARG_SHOW_ROUTE_OPTION to showRoutingOption,
                ARG_TRIP_SEGMENT to tripSegmentId,
                ARG_BOOKMARK_LIST to bookmarkList
            )
        }

        fun openMap(fragment: AddCustomPoiFragment, value: LatLon, view: View) {
            // GeoCoordinate is given longitude first, then latitude, which is the reverse of
            // LatLon.
            Intent().openMap(
                fragment.requireActivity() as AppCompatActivity,
                GeoCoordinate(value.longitude, value.latitude)
            )
        }

        private fun goBack(fragment: AddCustomPoiFragment, view: View) {
            // Goes back through the activity's back handling rather than removing this fragment
            // directly.
            fragment.requireActivity().onBackPressed()
        }

        fun openEditPoi(fragment: AddCustomPoiFragment, addressResult: PostalAddressResult, view: View) {
            val activity = fragment.requireActivity()
            // The cast holds because this is called only from the success branch's click listener.
            val location = (addressResult as Success).postalAddress
            EditCustomPoiActivity.showFromLocationPicker(
                activity,
                fragment.serializableLatLon,
                location,
                fragment.currentBookmarkList?.refId,
                fragment.currentTripSegmentId,
                fragment.editCustomPoiLauncher,
            )
        }
    }
}
