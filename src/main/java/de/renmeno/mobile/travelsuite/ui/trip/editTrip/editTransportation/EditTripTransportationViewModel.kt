/*
 * Holds the trip being edited in LiveData and derives from it whether any transportation mode is
 * chosen and which modes to display. Toggling a mode swaps in a new mode set and republishes the
 * same trip object, so both derived values recompute. saveTrip attaches POI images, updates the
 * trip and completes once loadTrips reports its refId. setTripData must run first: without it
 * toggling reports false and saveTrip throws a NullPointerException from the !! operator.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.Media
import de.renmeno.mobile.travelsuite.data.trips.models.TransportationMode
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import androidx.lifecycle.map

/**
 * [AndroidViewModel] for checking and updating transport information from trip
 */
class EditTripTransportationViewModel(
    app: Application,
    private val tripsRepository: TripsRepository,
    private val offlineTripRepository: OfflineTripRepository,
    private val remoteDefaultPoiRepository: RemoteDefaultPoiRepository
) : AndroidViewModel(app), Bindable {
    /**
     * Container for disposables associated with this view model.
     */
    override var disposables = CompositeDisposable()

    private val tripDataMutable = MutableLiveData<TripModelData>()

    private val tripData: LiveData<TripModelData> = tripDataMutable

    /**
     * A null trip makes the safe call yield null, which isNullOrEmpty counts as empty, so this is
     * false.
     */
    val tripTransportationValid = tripData.map {
        !it?.transportationMode.isNullOrEmpty()
    }

    val displayTransportation = tripData.map {
        it?.transportationMode
    }

    /**
     * Only the first emission of the diff stream is taken; a stream that completes empty becomes
     * an error.
     */
    fun getOfflineTripDiff(trip: TripModelData) = offlineTripRepository.getOfflineTripDiff(trip).firstOrError()

    fun removeSegmentsToExistingOfflineTrip(
        tripModelData: TripModelData,
        tripSegmentIds: List<String>
    ) = offlineTripRepository.removeSegmentsToExistingOfflineTrip(tripModelData.refId, tripSegmentIds)

    override fun onCleared() {
        clearDisposable()
        super.onCleared()
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    /**
     * Toggle the transportation mode and return if added or removed.
     */
    fun addOrRemoveTransportationMode(transportationMode: TransportationMode): Boolean {
        // With no trip loaded nothing changes and false is returned, the same result as a removal.
        val tripModelData = tripDataMutable.value ?: return false
        var isAdded = false
        // Works on a copy, e.g. modes {A}: toggling A leaves {} and returns false, toggling B
        // gives {A, B} and returns true.
        val newSet = tripModelData.transportationMode.toMutableSet().apply {
            if (contains(transportationMode)) {
                remove(transportationMode)
            } else {
                isAdded = true
                add(transportationMode)
            }
        }
        tripModelData.transportationMode = newSet
        // Re-setting the same instance still notifies observers of both mapped values.
        tripDataMutable.setValue(tripModelData)
        return isAdded
    }

    /**
     * Save the trip to the repository
     */
    fun saveTrip() = tripDataMutable.value!!.let { trip ->
        remoteDefaultPoiRepository.getPoiImagesForTrip(trip)
            .flatMap { newImages ->
                trip.media = newImages.map { Media(it.title, it.imageUrl, it.copyright) }
                // Media is fully replaced by the fetched images on the held trip object before
                // updating.
                tripsRepository.updateTrip(trip)
            }
            // Save the trip without images if loading them failed
            .onErrorResumeNext {
                tripsRepository.updateTrip(trip)
            }
            .flatMap { updatedTrip ->
                // Wait until the trip shows up in the loaded trips, then emit the updated trip
                tripsRepository.loadTrips()
                    .filter { trips -> trips.any { it.refId == trip.refId } }
                    .map { trips -> trips.first { it.refId == trip.refId } }
                    .firstOrError()
                    .map { updatedTrip }
            }
    }
    /**
     * Must be called before toggling or saving.
     */
    fun setTripData(tripModelData: TripModelData) {
        tripDataMutable.setValue(tripModelData)
    }
}
