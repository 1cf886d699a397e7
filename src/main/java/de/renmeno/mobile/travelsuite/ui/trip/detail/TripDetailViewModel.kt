/*
 * Loads one trip through TripsManager and publishes it as three LiveData streams. These are a
 * header info item, the full trip wrapped in a DisplayItemsState, and a gallery of image items.
 * The subscription is tracked in the disposables bag from Bindable, which is cleared when the
 * ViewModel is cleared. An error is reported through tripDetails only, so the other two streams
 * keep their last values.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripInfoItem
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import logging.logError
import state.DisplayItemsState

class TripDetailViewModel(val app: Application, private val tripsManager: TripsManager) : AndroidViewModel(app), Bindable {

    /**
     * This holds the subscriptions made through bind. clear() disposes them but leaves the
     * container usable for later loads.
     */
    override var disposables: CompositeDisposable = CompositeDisposable()
    private val galleryItemsMutable = MutableLiveData<GalleryItem>()
    val galleryItems: LiveData<GalleryItem> = galleryItemsMutable

    private val generalTripInfoMutable = MutableLiveData<TripInfoItem>()
    val generalTripInfo: LiveData<TripInfoItem> = generalTripInfoMutable

    private val tripDetailsMutable = MutableLiveData<DisplayItemsState<TripModelData>>()
    val tripDetails: LiveData<DisplayItemsState<TripModelData>> = tripDetailsMutable

    override fun clearDisposable() {
        this.disposables.clear()
    }

    /**
     * Each emission from the offline-aware stream updates all three streams in order: header,
     * details, then gallery. LiveData.setValue must be called on the main thread.
     */
    fun loadTrip(tripId: String) {
        bind(
            tripsManager.loadTripWithOfflineState(tripId),
            onNext = { trip ->
                generalTripInfoMutable.setValue(
                    TripInfoItem(
                        title = trip.tripTitle,
                        dateString = trip.tripDate(app.applicationContext),
                        nrOfSegments = trip.tripSegments.size
                    )
                )
                tripDetailsMutable.setValue(DisplayItemsState(trip))
                galleryItemsMutable.setValue(
                    GalleryItem(
                        trip.media.map {
                            ImageMediaItem(
                                it.url,
                                it.title,
                                it.copyright
                            )
                        }
                    )
                )
            },
            onError = {
                tripDetailsMutable.setValue(DisplayItemsState(it.toInternalException()))
                it.logError()
            }
        )
    }

    /**
     * The disposables are cleared after the superclass call, so no emission from a running load
     * reaches this ViewModel after it is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }
}
