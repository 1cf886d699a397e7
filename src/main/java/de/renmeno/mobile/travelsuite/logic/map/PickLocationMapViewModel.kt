/*
 * Holds the state of a map screen where a location is picked and resolved to a postal address.
 * reverseGeocode records the tapped point and asks the geocoding manager for address features.
 * Through bind, it then posts either the address or an error cause to selectedLocationAddress and
 * keeps pickedAddress in step. A counter tags each request so that only the newest result is
 * applied, and clearDisposable is called when the view model is cleared.
 */
package de.renmeno.mobile.travelsuite.logic.map

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.maps.LatLon

import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException

import io.reactivex.disposables.CompositeDisposable

class PickLocationMapViewModel(
    app: Application,
    private val poiManager: PoiManager,
    private val favoritesRepository: FavoritesRepository,
    private val geocodingManager: GeocodingManager
): AndroidViewModel(app), BaseDisposableParent, LifecycleObserver {

    override var disposables: CompositeDisposable = CompositeDisposable()

    private val selectedLocationAddressMutable: MutableLiveData<FailableData<PostalAddress>> =
        MutableLiveData()

    var pickedLocation: SerializableLatLon? = null

    var pickedAddress: PostalAddress? = null

    /**
     * Incremented on each reverseGeocode call. The callbacks compare their captured value against
     * it to drop results from superseded requests.
     */
    private var reverseGeocodeRequest = 0

    val selectedLocationAddress: LiveData<FailableData<PostalAddress>> =
        selectedLocationAddressMutable


    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun reverseGeocode(latLon: LatLon) {
        // Set before the lookup starts, so pickedLocation already holds the newest point while
        // pickedAddress may still belong to an earlier request.
        pickedLocation = SerializableLatLon.fromLatLon(latLon)
        val request = ++reverseGeocodeRequest
        val singleAddress = geocodingManager.reverseGeocodeAddress(
            SerializableLatLon.fromLatLon(latLon),
            searchType = GeocodingSearchType.ADDRESS_REVERSE
        ).map { it.geocoderResult.features }

        bind(
            singleAddress,
            {
                // Stale response: a newer call has bumped the counter. For example, request 1
                // returning after request 2 started is ignored.
                if (request != reverseGeocodeRequest) return@bind
                if (it.firstOrNull()?.postalAddress != null){
                    // Reject data result if not accurate enough (50m)
                    if (it.first().center.distanceTo(latLon) > 50){
                        selectedLocationAddressMutable.postValue(
                            FailableData(InternalException(ExceptionCause.ADDRESS_NOT_ACCURATE))
                        )
                        pickedAddress = null
                    }else{
                        selectedLocationAddressMutable.postValue(FailableData(it.first().postalAddress!!))
                        pickedAddress = it.first().postalAddress
                    }

                }else{
                    selectedLocationAddressMutable.postValue(
                        FailableData(InternalException(ExceptionCause.ADDRESS_NOT_FOUND))
                    )
                    pickedAddress = null
                }
            },
            {
                // A failed lookup is reported like an empty result, as ADDRESS_NOT_FOUND, unless
                // it is stale.
                if (request != reverseGeocodeRequest) return@bind
                selectedLocationAddressMutable.postValue(
                    FailableData(InternalException(ExceptionCause.ADDRESS_NOT_FOUND))
                )
                pickedAddress = null
            }
        )
    }
}
