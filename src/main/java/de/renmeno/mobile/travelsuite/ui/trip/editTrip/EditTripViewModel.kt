/*
 * Holds the editable state of one trip in a private MutableLiveData, from which the title, segment
 * list and validity streams are derived. A trip can start fresh from a search destination or from
 * a bookmark's reverse-geocoded first location, or it can be loaded from the stored trips by
 * refId. After that, each mutator changes the current TripModelData in place and then reassigns it
 * so that observers are notified. Repository and geocoding results arrive through bind callbacks,
 * and onCleared clears the collected disposables.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip

import app.diff.ItemDiffCallback
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import binding.Bindable
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingSearchType
import de.renmeno.mobile.travelsuite.data.geocoding.usesBbox
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import dl.DrawableResolver.newId
import org.threeten.bp.LocalDate
import io.reactivex.rxjava3.core.Completable

class EditTripViewModel(
    app: Application,
    private val tripsRepository: TripsRepository,
    private val geocodingManager: GeocodingManager
) :
    AndroidViewModel(app), Bindable {

    override var disposables = CompositeDisposable()

    /**
     * Holds the segment last removed by deleteTripPoi together with the Int that removePoiItem
     * returned; a later deletion replaces it, and only clearPreviousDeletedPoi resets it.
     */
    private var deletedTripPoi: Pair<Int, TripSegment?>? = null

    /**
     * Stays null until a setup or load call assigns a trip, and every derived LiveData below reads
     * from it.
     */
    private val tripData = MutableLiveData<TripModelData?>()
    private val newTripAddedMutable = MutableLiveData<TripSegment?>()
    val newTripAdded: LiveData<TripSegment?> = newTripAddedMutable
    /**
     * This class sets it to the stored trip whose refId matches the edited trip, or to null from
     * loadExistingTrip when a trip is already loaded but the requested id is not stored.
     */
    val tripEditDone = MutableLiveData<TripModelData?>()
    val displayTrip: LiveData<TripModelData?> = tripData
    val displayItems: LiveData<List<ItemDiffCallback?>?> =
        displayTrip.map { tripData -> tripData?.tripSegments?.map { it } }
    val tripTitle: LiveData<String> = displayTrip.map { tripData -> tripData?.tripTitle ?: "" }
    /**
     * False when no trip is loaded or the trip has no segments, so a trip set up without a
     * destination stays invalid until a segment is added.
     */
    val tripValid: LiveData<Boolean> =
        displayTrip.map { tripData -> !(tripData == null || tripData.tripSegments.isEmpty()) }

    /**
     * Carries destination fields from a search result or a reverse-geocoded feature; these become
     * the first TripSegment of a new trip.
     */
    data class InitialTripDestination(
        val name: String?,
        val locationText: String?,
        val countryCode: String?,
        val location: SerializableLatLon,
        val bbox: BoundingBox?,
        val featureType: FeatureType?
    )

    private fun setupNewTrip(
        initialTripDestination: InitialTripDestination? = null,
        initialTitle: String? = null,
        bookmarkPois: List<BookmarkPoi>? = null
    ) {
        /**
         * Without a destination, listOfNotNull drops the null segment, so the trip starts empty;
         * bookmark POIs are attached only to this first segment.
         */
        val tripSegment = initialTripDestination?.let {
            TripSegment(
                id = newId(),
                locationName = initialTripDestination.name ?: "",
                country = initialTripDestination.locationText,
                countryCode = initialTripDestination.countryCode,
                startDate = null,
                endDate = null,
                location = initialTripDestination.location,
                bbox = initialTripDestination.bbox,
                searchResultKind = initialTripDestination.featureType?.jsonPrefix,
                pois = bookmarkPois
            )
        }
        /**
         * Assigned before the repository subscription below, so that its callback compares stored
         * refIds against this new trip's refId.
         */
        tripData.value = TripModelData(
            refId = newId(),
            docId = newId(),
            tripTitle = initialTitle ?: "",
            tripSegments = listOfNotNull(tripSegment),
            media = emptyList()
        )
        if (tripSegment != null) {
            newTripAddedMutable.value = tripSegment
        }

        // Editing is done once the new trip shows up among the stored trips
        bind(tripsRepository.loadTrips(), { trips ->
            val trip = trips.firstOrNull { it.refId == tripData.value?.refId }
            // Nothing is emitted until the stored list contains an entry with the new trip's
            // refId.
            if (trip != null) {
                tripEditDone.value = trip
            }
        }, { })
    }

    /**
     * One callback handles three cases: a trip is loaded but the id is not stored, the stored trip
     * is already the edited one, or a found trip becomes the edited copy.
     */
    fun loadExistingTrip(id: String, initialTripDestination: InitialTripDestination? = null) {
        bind(tripsRepository.loadTrips(), { trips ->
            val trip = trips.firstOrNull { it.refId == id }
            // A trip is already loaded but no stored trip matches the id
            if (tripData.value != null && trip == null) {
                tripEditDone.value = null
                return@bind
            }
            // The stored trip matches the trip already in tripData, so it is reported as done
            // instead of being loaded again.
            if (trip != null && trip.refId == tripData.value?.refId) {
                tripEditDone.value = trip
                return@bind
            }

            // Unlike setupNewTrip, this segment carries no bookmark POIs.
            val tripSegment = initialTripDestination?.let {
                TripSegment(
                    id = newId(),
                    locationName = initialTripDestination.name ?: "",
                    country = initialTripDestination.locationText,
                    countryCode = initialTripDestination.countryCode,
                    startDate = null,
                    endDate = null,
                    location = initialTripDestination.location,
                    bbox = initialTripDestination.bbox,
                    searchResultKind = initialTripDestination.featureType?.jsonPrefix
                )
            }
            // If no stored trip matches and none is loaded yet, tripData stays null and nothing is
            // emitted.
            trip?.let {
                // The instance that gets edited is the one returned by copy(), not the element of
                // the repository's list.
                val newTrip = it.copy()
                if (tripSegment != null) {
                    newTrip.updateTripSegment(tripSegment)
                    newTripAddedMutable.value = tripSegment
                }
                tripData.value = newTrip
            }
        }, { })
    }

    override fun onCleared() {
        clearDisposable()
        super.onCleared()
    }

    override fun clearDisposable() {
        // CompositeDisposable.clear disposes the subscriptions but leaves the container usable for
        // later bind calls.
        disposables.clear()
    }

    fun clearPreviousDeletedPoi() {
        deletedTripPoi = null
    }

    /**
     * Does nothing when no trip is loaded; otherwise the removed segment is remembered so that
     * returnDeletedTripPoiToList can put it back.
     */
    fun deleteTripPoi(tripPoi: TripSegment) {
        val tripModelData = tripData.value ?: return
        deletedTripPoi = tripModelData.removePoiItem(tripPoi.id) to tripPoi
        // The trip was changed in place, and reassigning the same instance makes LiveData dispatch
        // it again so the derived streams recompute.
        tripData.value = tripModelData
    }

    fun updateTripSegment(tripPoi: TripSegment) {
        val tripModelData = tripData.value ?: return
        tripModelData.updateTripSegment(tripPoi)
        tripData.value = tripModelData
    }

    fun addTripSegment(poiSearchItemData: SearchedLocationInfo) {
        val tripModelData = tripData.value ?: return
        // The new segment starts on the previous last segment's start date and has no end date;
        // with no segments yet, its start is null.
        val lastDate: LocalDate? = tripModelData.tripSegments.lastOrNull()?.startDate
        // The bounding box is kept only when the search result usesBbox, and the feature type's
        // jsonPrefix is stored as searchResultKind.
        val tripSegment = TripSegment(
            id = newId(),
            locationName = poiSearchItemData.name,
            country = poiSearchItemData.locationText,
            countryCode = poiSearchItemData.countryCode,
            startDate = lastDate,
            endDate = null,
            location = poiSearchItemData.location,
            bbox = if (poiSearchItemData.usesBbox) poiSearchItemData.boundingBox else null,
            searchResultKind = poiSearchItemData.featureType.jsonPrefix
        )
        tripModelData.updateTripSegment(tripSegment)
        // Set before tripData changes, so newTripAdded observers receive the segment before the
        // refreshed trip.
        newTripAddedMutable.value = tripSegment
        tripData.value = tripModelData
    }

    fun changeTitle(title: String) {
        val tripModelData = tripData.value ?: return
        tripModelData.tripTitle = title
        tripData.value = tripModelData
    }

    /**
     * Reinserts the remembered segment, if any, and returns its stored Int, or null if nothing was
     * deleted; with no trip loaded it returns 0 and leaves the remembered entry untouched.
     */
    fun returnDeletedTripPoiToList(): Int? {
        val tripModelData = tripData.value ?: return 0
        if (deletedTripPoi != null && deletedTripPoi!!.second != null)
            tripModelData.updateTripSegment(deletedTripPoi!!.second!!)
        // Reassigned even when nothing was reinserted.
        tripData.value = tripModelData
        return deletedTripPoi?.first
    }

    /**
     * Fills an empty or missing title with the first segment's location name, e.g. an empty title
     * with a first segment named "Rome" becomes "Rome"; a non-empty title is left unchanged.
     */
    fun setDefaultTitleIfEmpty() {
        val tripModelData = tripData.value
        if (tripModelData?.tripTitle?.isNotEmpty() == true) return
        tripData.value?.tripTitle = tripModelData?.tripSegments?.first()?.locationName ?: return
    }

    fun isTripValid(): Boolean {
        return true
    }

    /**
     * The returned Completable completes after setup or after an empty geocoding result, and it
     * errors when reverse geocoding fails.
     */
    fun setupNewTripFromBookmark(bookmark: BookmarkListItem): Completable {
        return Completable.create { emitter ->
            val initialLocation = bookmark.bookmarkPois.first().location
            // Without a location nothing is set up, and the source completes.
            if (initialLocation == null) emitter.onComplete()
            initialLocation?.let {
                bind(
                    geocodingManager.reverseGeocodeAddress(
                        it,
                        searchType = GeocodingSearchType.TRIPS
                    ),
                    { geocodeResult ->
                        val r = geocodeResult.geocoderResult
                        // Only the first feature is used; when there are no features, no trip is
                        // set up, but the Completable still completes.
                        val f = r.features.firstOrNull()
                        if (f != null) {
                            val placeName = f.postalAddress?.place?.name
                            val regionName = f.postalAddress?.region?.name
                            val countryName = f.postalAddress?.country?.name
                            // Joins whichever of region and country exist: "Bavaria" and "Germany"
                            // give "Bavaria, Germany", a country alone gives just its name, and
                            // neither gives an empty string.
                            val countryRegionText =
                                listOfNotNull(regionName, countryName).joinToString(", ")
                            val countryCode = f.countryCode
                            val bbox =
                                if (f.usesBbox) BoundingBox.fromBbox(f.bbox) else null
                            // The bookmark's own location, not the feature's, becomes the segment
                            // location, and the bookmark title becomes the trip title.
                            setupNewTrip(
                                InitialTripDestination(
                                    name = placeName,
                                    locationText = countryRegionText,
                                    countryCode = countryCode,
                                    location = initialLocation,
                                    bbox = bbox,
                                    featureType = f.type
                                ),
                                bookmark._bookmarkTitle,
                                bookmark.bookmarkPois
                            )
                        }
                        // Runs after setupNewTrip, so tripData already holds the new trip when
                        // subscribers see completion.
                        emitter.onComplete()
                    },
                    { t ->
                        emitter.onError(t)
                    }
                )
            }
        }
    }

    /**
     * Starts a new trip from a search destination with no title and no POIs.
     */
    fun setupNewTripFromSearch(initialTripDestination: InitialTripDestination) {
        setupNewTrip(initialTripDestination)
    }
}
