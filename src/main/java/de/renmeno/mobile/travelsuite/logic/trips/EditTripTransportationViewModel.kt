/*
 * Holds the trip being edited, lets the user toggle its transportation modes, and saves it.
 * setTripData must supply a trip before the other methods can work, because they read it from
 * tripDataMutable. The two derived LiveData values are computed from tripData. saveTrip fetches
 * POI images near the first segment's location and attaches them as media. It then updates the
 * trip, falling back to a plain update on any error, and waits until a reloaded trip list contains
 * the trip's refId.
 */
package de.renmeno.mobile.travelsuite.logic.trips

import android.app.Application

import androidx.lifecycle.LiveData

import de.renmeno.mobile.travelsuite.Constants
import de.renmeno.mobile.travelsuite.data.poi.RemotePoiRepository
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiff
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.Media
import de.renmeno.mobile.travelsuite.data.trips.models.TransportationMode
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import b.a.a.l.k

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class EditTripTransportationViewModel(
    app: Application,
    private val tripsRepository: TripsRepository,
    private val offlineTripRepository: OfflineTripRepository,
    private val remotePoiRepository: RemotePoiRepository
) : AndroidViewModel(app), BaseDisposableParent {
    override var disposables = CompositeDisposable()

    private val tripDataMutable = MutableLiveData<TripModelData>()

    val tripData: LiveData<TripModelData> = tripDataMutable

    /**
     * True only when the current trip has at least one transportation mode; a null trip or an
     * empty set gives false.
     */
    val tripTransportationValid = tripData.k { trip -> !trip?.transportationMode.isNullOrEmpty() }

    val displayTransportation: LiveData<Set<TransportationMode>> = tripData.k { trip -> trip?.transportationMode }

    /**
     * The disposables are cleared before the superclass is cleared.
     */
    override fun onCleared() {
        clearDisposable()
        super.onCleared()
    }

    fun getOfflineTripDiff(trip: TripModelData): Single<OfflineTripDiff> {
        return offlineTripRepository.getOfflineTripDiff(trip).firstOrError()
    }

    fun removeSegmentsToExistingOfflineTrip(
        tripModelData: TripModelData, tripSegmentIds: List<String>
    ): Completable {
        return offlineTripRepository.removeSegmentsToExistingOfflineTrip(
            tripModelData.refId, tripSegmentIds
        )
    }

    /**
     * postValue delivers the value later on the main thread, so tripDataMutable.value may not hold
     * this trip yet right after the call.
     */
    fun setTripData(tripModelData: TripModelData) {
        tripDataMutable.postValue(tripModelData)
    }

    /**
     * @return "True" wenn das Element hinzugefügt wird, false wenn es entfernt wird
     */
    fun addOrRemoveTransportationMode(transportationMode: TransportationMode): Boolean {
        // With no trip, nothing changes and false is returned, the same result as a removal.
        // Example: with modes {A}, toggling A leaves {} and returns false; toggling B gives {A, B}
        // and returns true.
        val trip = tripDataMutable.value ?: return false

        val transportationModes = trip.transportationMode.toMutableSet()
        val returnValue = if (transportationModes.contains(transportationMode)) {
            transportationModes.remove(transportationMode)
            false
        } else {
            transportationModes.add(transportationMode)
            true
        }
        // The existing trip object is changed in place and then reposted, so observers of tripData
        // see the new set.
        trip.transportationMode = transportationModes

        tripDataMutable.postValue(trip)

        return returnValue
    }

    /**
     * Emits the trip that updateTrip returned, once a reloaded trip list contains an entry with
     * the same refId; the entry found in that list is not what gets emitted.
     */
    fun saveTrip(): Single<TripModelData> {
        // A trip must already be set, and it needs at least one segment, because first() runs
        // while the Single is being built, not inside it.
        val trip = tripDataMutable.value!!

        return remotePoiRepository.getPoiImagesForLocation(
            trip.tripSegments.first().location.toLatLon(),
            20,
            Constants.TRIP_POI_IMAGE_CATEGORIES
        ).flatMap {
            // The fetched images replace the trip's media before the update.
            trip.media = it.map { image -> Media(image.title, image.imageUrl, image.copyright) }

            tripsRepository.updateTrip(trip)
        }.onErrorResumeNext {
            tripsRepository.updateTrip(trip)
        }.flatMap { updatedTrip ->
            // Wait until the reloaded trip list contains the saved trip
            tripsRepository.loadTrips().q { trips ->
                trips.any { it.refId == trip.refId }
            }.map { trips -> trips.find { it.refId == trip.refId }
            }.firstOrError().map { updatedTrip }
        }
    }
}
