/*
 * Holds one trip being edited in LiveData and derives its title, its validity flag and its segment
 * list for display from it. A trip enters in one of three ways: a new trip from a bookmark, after
 * its first location is reverse-geocoded; a new trip from a search destination; or a stored trip
 * loaded by refId. Editing methods change the current TripModelData in place and then assign it
 * back to tripData, which is what notifies observers. The most recently deleted segment is kept
 * together with its index so it can be restored. Subscriptions go through bind into disposables,
 * which are released in onCleared.
 */
package de.renmeno.mobile.travelsuite.logic.trips

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.geocoding.BaseGeocodeResult
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.getUsesBbox
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import de.renmeno.mobile.travelsuite.util.extensions.valid
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins

class EditTripViewModel(
        app: Application,
        private val tripsRepository: TripsRepository,
        val geocodingManager: GeocodingManager
) : AndroidViewModel(app), BaseDisposableParent {

    /**
     * Collects the subscriptions created through bind; onCleared releases them all at once.
     */
    override var disposables = CompositeDisposable()
    private val tripData = MutableLiveData<TripModelData>()
    private val newTripAddedMutable = MutableLiveData<TripSegment?>()
    val newTripAdded: LiveData<TripSegment?> = newTripAddedMutable
    val tripEditDone = MutableLiveData<TripModelData?>()
    val displayTrip: LiveData<TripModelData> = tripData
    /**
     * Copies the segments into a List<Any>, and yields null when the trip or its segments are
     * null.
     */
    val displayItems: LiveData<List<Any>?> = displayTrip.map { trip -> trip?.tripSegments?.map { it } }

    val tripTitle: LiveData<String> = displayTrip.map { it?.tripTitle.orEmpty() }
    val tripValid: LiveData<Boolean> = displayTrip.map { it?.tripSegments.valid() }

    /**
     * Holds the index returned by removePoiItem paired with the removed segment; each deletion
     * replaces the previous pair, so only the latest one can be restored.
     */
    private var deletedTripPoi: Pair<Int, TripSegment>? = null

    fun isTripValid() = true

    fun setupNewTripFromBookmark(bookmark: BookmarkModelData): Completable = Completable.create { emitter ->
        val firstLocation = bookmark.bookmarkPois.first().location
        // A first POI without a location completes without creating a trip.
        if (firstLocation != null) {
            bind<BaseGeocodeResult>(
                    geocodingManager.reverseGeocodeAddress(firstLocation, geocodeType = GeocodingSearchType.TRIPS),
                    { response ->
                        val geocodeResult = response.geocoderResult.features.firstOrNull()
                        // Only the first geocoding feature is used; when there is none, no trip is
                        // set up, but the Completable still completes.
                        if (geocodeResult != null) {
                            setupNewTrip(
                                    InitialTripDestination(
                                            geocodeResult.postalAddress?.place?.name,
                                            listOfNotNull(geocodeResult.postalAddress?.region?.name, geocodeResult.postalAddress?.country?.name).joinToString(", "),
                                            geocodeResult.countryCode,
                                            firstLocation,
                                            if (geocodeResult.usesBbox) BoundingBox.fromBbox(geocodeResult.bbox) else null),
                                    bookmark._bookmarkTitle,
                                    bookmark.bookmarkPois
                            )
                        }
                        // Completes whether or not a trip was created, so callers cannot tell the
                        // two outcomes apart.
                        emitter.onComplete()
                    },
                    { e -> if (!emitter.tryOnError(e)) RxJavaPlugins.onError(e) }
            )
        } else {
            emitter.onComplete()
        }
    }

    fun setupNewTripFromSearch(initialTripDestination: InitialTripDestination) {
        setupNewTrip(initialTripDestination = initialTripDestination)
    }

    fun setupNewTrip(
            initialTripDestination: InitialTripDestination? = null,
            tripTitle: String? = null,
            initialBookmarks: List<BookmarkPoi>? = null
    ) {
        // Without a destination, the new trip starts with zero segments and newTripAdded receives
        // null.
        val tripSegment = initialTripDestination?.let {
            TripSegment(
                    randomId(), it.name.orEmpty(), it.locationText,
                    it.countryCode, null, null, it.location,
                    it.bbox, initialBookmarks)
        }
        // Each call gets fresh random ids, so no earlier trip shares this refId.
        val newTrip = TripModelData(
                randomId(), randomId(), tripTitle.orEmpty(),
                listOfNotNull(tripSegment), emptyList()
        )

        tripData.value = newTrip
        newTripAddedMutable.value = tripSegment
        // Posts tripEditDone only when a stored trip already has the new trip's refId; load errors
        // are ignored.
        bind<List<TripModelData>>(
                tripsRepository.loadTrips(),
                { save -> save.find { it.refId == tripData.value?.refId }?.let { tripEditDone.value = it } },
                {})
    }

    fun addTripSegment(poiSearchItemData: PoiSearchItemData) {
        val modifiedTrip = tripData.value ?: return
        // The new segment takes the start date of the current last segment, or null when the trip
        // has no segments.
        val lastDate = modifiedTrip.tripSegments.lastOrNull()?.startDate

        val tripPoi = TripSegment(
                randomId(),
                poiSearchItemData.poi.name,
                poiSearchItemData.poi.locationText,
                poiSearchItemData.countryCode,
                lastDate, null, poiSearchItemData.poi.location,
                if (poiSearchItemData.geocodeResultFeature.usesBbox) BoundingBox.fromBbox(poiSearchItemData.geocodeResultFeature.bbox)
                else null
        )
        // The same trip object is changed and then assigned back, because setting tripData is what
        // triggers the derived LiveData.
        modifiedTrip.updateTripSegment(tripPoi)
        newTripAddedMutable.value = tripPoi
        tripData.value = modifiedTrip
    }

    fun updateTripSegment(tripPoi: TripSegment) {
        val modifiedTrip = tripData.value ?: return
        modifiedTrip.updateTripSegment(tripPoi)
        tripData.value = modifiedTrip
    }

    fun deleteTripPoi(tripPoi: TripSegment) {
        val modifiedTrip = tripData.value ?: return
        // The index comes from removePoiItem and is later given back by
        // returnDeletedTripPoiToList.
        deletedTripPoi = modifiedTrip.removePoiItem(tripPoi.id) to tripPoi
        tripData.value = modifiedTrip
    }

    fun returnDeletedTripPoiToList(): Int? {
        // Returns 0 when no trip is loaded, and null when nothing has been deleted since the last
        // clear.
        val modifiedTrip = tripData.value ?: return 0
        deletedTripPoi?.second?.let { modifiedTrip.updateTripSegment(it) }
        tripData.value = modifiedTrip
        return deletedTripPoi?.first
    }

    fun changeTitle(title: String) {
        val modifiedTrip = tripData.value ?: return
        modifiedTrip.tripTitle = title
        tripData.value = modifiedTrip
    }

    fun setDefaultTitleIfEmpty() {
        val modifiedTrip = tripData.value ?: return
        if (!modifiedTrip.tripTitle.valid()) {
            // first() throws NoSuchElementException when the trip has no segments.
            val locationText = modifiedTrip.tripSegments.first().let {
                it.locationName
            }
            // Writes to the current trip without assigning tripData again, so tripTitle observers
            // are not notified by this call.
            tripData.value?.let { it.tripTitle = locationText }
        }
    }

    fun loadExistingTrip(id: String, initialTripDestination: InitialTripDestination? = null) {
        // Errors from loading are ignored, and nothing changes on failure.
        bind<List<TripModelData>>(tripsRepository.loadTrips(), { trips ->
            val existing = trips.find { it.refId == id }
            when {
                // A trip is already being edited but its id is no longer stored, so tripEditDone
                // receives null.
                tripData.value != null && existing == null -> tripEditDone.value = null
                // The stored trip matches the one currently being edited, and it is handed to
                // tripEditDone.
                existing != null && existing.refId == tripData.value?.refId -> tripEditDone.value = existing
                else -> {
                    val newPoi = initialTripDestination?.let {
                        TripSegment(
                                randomId(), it.name.orEmpty(), it.locationText,
                                it.countryCode, null, null, it.location,
                                it.bbox)
                    }
                    if (existing != null) {
                        // Works on a copy of the stored trip, so the list entry from the
                        // repository is not changed directly.
                        val updatedTrip: TripModelData = existing.copy().apply {
                            newPoi?.let {
                                updateTripSegment(it)
                                // newTripAdded fires only when a destination was given.
                                newTripAddedMutable.value = it
                            }
                        }
                        // When no stored trip has this id, tripData keeps its previous value.
                        tripData.value = updatedTrip
                    }
                }
            }
        }, {})
    }

    fun clearPreviousDeletedPoi() {
        deletedTripPoi = null
    }

    /**
     * Releases subscriptions before the base class cleanup runs.
     */
    override fun onCleared() {
        clearDisposable()
        super.onCleared()
    }

    /**
     * Destination data taken from geocoding or from search; the bbox is null when the geocoding
     * feature does not use one.
     */
    data class InitialTripDestination(
            val name: String?,
            val locationText: String?,
            val countryCode: String?,
            val location: SerializableLatLon,
            val bbox: BoundingBox?
    )
}
