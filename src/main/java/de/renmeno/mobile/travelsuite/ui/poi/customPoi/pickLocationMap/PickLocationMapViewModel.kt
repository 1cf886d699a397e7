/*
 * Drives a map screen where the user picks a location: it works out where the map should start and
 * reverse-geocodes each picked point into an address. resolveInitialLocation chooses the start
 * coordinate from the Args variant and publishes it as a MapEvent through resolvedInitialLocation.
 * reverseGeocode records the picked point, then publishes the address result in
 * selectedLocationAddress and pickedAddress. Callers can read both picked fields after picking. A
 * request counter keeps only the newest geocode response.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.geocoding.PostalAddressResult
import de.renmeno.mobile.travelsuite.data.geocoding.usecase.ReverseGeocodeLocationUseCase
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData
import app.maps.LatLon
import geo.toSerializableLatLon
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import state.MapEvent
import location.LocationStateManager
import binding.Bindable
import state.DisplayItemsState

class PickLocationMapViewModel(
    app: Application,
    private val locationManager: LocationStateManager,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val reverseGeocodeLocationUseCase: ReverseGeocodeLocationUseCase
) : AndroidViewModel(app), Bindable {

    private val selectedLocationAddressMutable = MutableLiveData<DisplayItemsState<PostalAddressResult>>()
    val selectedLocationAddress: LiveData<DisplayItemsState<PostalAddressResult>> = selectedLocationAddressMutable

    /**
     * Stays MapIdle until resolveInitialLocation emits.
     */
    private val _resolvedInitialLocation = MutableStateFlow<MapEvent<LatLon?>>(MapEvent.MapIdle)
    val resolvedInitialLocation: StateFlow<MapEvent<LatLon?>> = _resolvedInitialLocation.asStateFlow()
    val currentLocation: LatLon? get() = locationManager.getReadyLocation()

    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun resolveInitialLocation(args: PickLocationMapActivity.Args) {
        viewModelScope.launch {
            _resolvedInitialLocation.tryEmitAsLoadableData {
                // Bookmark-list adds start with no location, trip segments start at the stored
                // segment location, and edits start at the passed coordinate when one exists.
                when (args) {
                    is PickLocationMapActivity.Args.AddToBookmarkList -> {
                        null
                    }
                    is PickLocationMapActivity.Args.AddToTripSegment -> {
                        // Only the first emission of the segment stream is used; a stream that
                        // completes empty makes firstOrError fail.
                        val tripSegment = tripsRepository.loadTripSegment(args.tripId, args.segmentUuid).firstOrError().await()
                        tripSegment.location.toLatLng()
                    }
                    is PickLocationMapActivity.Args.Edit -> {
                        args.parcelableLatLon?.let { LatLon(it.latitude, it.longitude) }
                    }
                }
            }
        }
    }

    var pickedLocation: SerializableLatLon? = null
    var pickedAddress: PostalAddress? = null
    private var reverseGeocodeRequest = 0

    fun reverseGeocode(latLon: LatLon) {
        // Stored before the lookup, so pickedLocation is current even while the address is still
        // loading or if the lookup fails.
        pickedLocation = latLon.toSerializableLatLon()
        // Each call gets a new number. For example, picking A and then B gives requests 1 and 2;
        // if A's reply arrives after B's, 1 != 2 and it is dropped.
        val request = ++reverseGeocodeRequest
        bind(
            reverseGeocodeLocationUseCase(latLon),
            {
                if (request == reverseGeocodeRequest) {
                    selectedLocationAddressMutable.value = DisplayItemsState(it)
                    pickedAddress = it.postalAddress
                }
            },
            {
                if (request == reverseGeocodeRequest) {
                    selectedLocationAddressMutable.value = DisplayItemsState(it.toInternalException())
                    // Cleared on failure so that no address from an older point stays paired with
                    // the new pickedLocation.
                    pickedAddress = null
                }
            }
        )
    }

}
