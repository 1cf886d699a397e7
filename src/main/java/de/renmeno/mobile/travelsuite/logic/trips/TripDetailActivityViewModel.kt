/*
 * Loads one trip by id and splits the result across three LiveData values for the detail screen: a
 * title and date header, the trip itself wrapped in FailableData, and a gallery built from the
 * trip's media. A failure is reported only through tripDetails, as a FailableData carrying the
 * converted exception, and is also logged. The subscription goes through bind, and clearDisposable
 * runs when the ViewModel is cleared.
 */
package de.renmeno.mobile.travelsuite.logic.trips

import android.app.Application

import androidx.lifecycle.LiveData

import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.TripInfoItem
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import io.reactivex.disposables.CompositeDisposable

class TripDetailActivityViewModel(
    val app: Application,
    private val tripsManager: TripsManager
) : AndroidViewModel(app), BaseDisposableParent {

    override var disposables = CompositeDisposable()

    private val galleryItemsMutable = MutableLiveData<GalleryItem>()
    val galleryItems: LiveData<GalleryItem> = galleryItemsMutable

    private val generalTripInfoMutable = MutableLiveData<TripInfoItem>()
    val generalTripInfo: LiveData<TripInfoItem> = generalTripInfoMutable

    //Enthält alle wichtigen Daten
    private val tripDetailsMutable = MutableLiveData<FailableData<TripModelData>>()
    val tripDetails: LiveData<FailableData<TripModelData>> = tripDetailsMutable

    fun loadTrip(tripId: String) {
        // On success the values are set in this order: header info, trip, then gallery. Because
        // setValue requires the main thread, both callbacks must be delivered there.
        bind(tripsManager.loadTripWithOfflineState(tripId), { trip ->
            generalTripInfoMutable.setValue(
                TripInfoItem(trip.tripTitle, trip.tripDate(app.applicationContext))
            )

            tripDetailsMutable.setValue(FailableData(trip))

            galleryItemsMutable.setValue(
                GalleryItem(trip.media.map { media ->
                    ImageMediaItem(media.url, media.title, media.copyright)
                })
            )
        }, { error ->
            tripDetailsMutable.setValue(FailableData(error.toInternalException()))
            // Only tripDetails changes on failure, so generalTripInfo and galleryItems keep any
            // values from an earlier load.
            error.log()
        })
    }

    /**
     * The superclass is cleared first, then clearDisposable runs on the shared disposables.
     */
    override fun onCleared() {
        super.onCleared()

        clearDisposable()
    }
}
