/*
 * Holds the point of interest shown on a map screen and republishes it through poiUpdate whenever
 * it is set or a new user location arrives. The ViewModel must be added as a lifecycle observer:
 * resume binds to the location manager's last-location stream and pause releases the location
 * engine. Subscriptions made through bind live in disposables, which are cleared in onCleared.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.util.location.LocationManager

import io.reactivex.disposables.CompositeDisposable

class PoiMapActivityViewModel(private val app: Application, private val locationManager: LocationManager) :
    AndroidViewModel(app), BaseDisposableParent, LifecycleObserver {
    private val poiUpdateMutable = MutableLiveData<PoiItemData?>()
    val poiUpdate: LiveData<PoiItemData?> = poiUpdateMutable
    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        locationManager.releaseLocationEngine()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateUserLocation() {
        bind(locationManager.lastLocationUpdate, {
            val currentSerializableLatLon = SerializableLatLon.fromNullableLatLon(it)
            // The arguments are evaluated before the assignment, so the search location and name
            // read here are still the previous ones and carry over; only the current position and
            // the chosen type change.
            poiItem?.apply {
                this.startingLocation = StartingLocation(
                    StartingLocation.determinePreferredStartingLocationType(
                        poiItem?.startingLocation?.searchLocation,
                        currentSerializableLatLon
                    ),
                    currentSerializableLatLon,
                    poiItem?.startingLocation?.searchLocation,
                    poiItem?.startingLocation?.searchLocationName
                )
            }
            // This runs even when poiItem is null, so observers then get null. Because setValue
            // always dispatches, the same mutated object is delivered again.
            poiUpdateMutable.value = poiItem
        })
    }

    var poiItem: PoiItemData? = null
        set(value) {
            // Observers run before field is assigned, so reading poiItem from inside an active
            // observer yields the previous item.
            poiUpdateMutable.value = value
            field = value
        }
}
