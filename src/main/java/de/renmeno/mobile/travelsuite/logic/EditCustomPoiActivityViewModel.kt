/*
 * Keeps one editable custom POI draft in LiveData, wrapped in FailableData, and persists it
 * according to a mode. The mode is chosen by loadCustomPoi, setBookmarkList or setTrip. The draft
 * is built or changed by setLocationAndAddress, updateName and updateDescription, and each change
 * publishes a new copy. saveCustomPoi either saves the draft directly for edits, or saves it and
 * then appends a BookmarkPoi to a favorites list or a trip segment before updating that container.
 * Rx subscriptions made through bind are collected in disposables and cleared in onCleared.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.poi.CustomPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.models.CustomPoiData
import de.renmeno.mobile.travelsuite.data.poi.models.CustomPoiKind
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.tourset.R
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith

class EditCustomPoiActivityViewModel(
    val app: Application,
    private val geocodingManager: GeocodingManager,
    private val customPoiRepository: CustomPoiRepository,
    val favoritesRepository: FavoritesRepository,
    val tripsRepository: TripsRepository
) : ViewModel(), BaseDisposableParent {

    /**
     * Collects the subscriptions made through bind so that onCleared can release them together.
     */
    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Only loadCustomPoi, setBookmarkList and setTrip assign this, and saveCustomPoi reads it, so
     * one of them must run before saving.
     */
    private lateinit var customPoiEditType: CustomPoiEditType

    /**
     * Each edit replaces this value with a FailableData around a copied CustomPoiData instead of
     * mutating the current one.
     */
    private val customPoiMutableLiveData = MutableLiveData<FailableData<CustomPoiData>>()
    val customPoiLiveData: LiveData<FailableData<CustomPoiData>> = customPoiMutableLiveData

    /**
     * bookmarkListId is used only by the list save; tripId and tripSegmentId are used only by the
     * trip save.
     */
    private var bookmarkListId: String? = null
    private var tripId: String? = null
    private var tripSegmentId: String?= null


    enum class CustomPoiEditType {
        CREATE_AND_SAVE_IN_LIST,
        CREATE_AND_SAVE_IN_TRIP,
        EDIT
    }

    /**
     * This is false when there is no value or no data, or when the name is empty. A draft created
     * by setLocationAndAddress starts with name "", so it stays invalid until updateName sets
     * text.
     */
    fun isCustomPoiValid(): Boolean {
        return customPoiLiveData.value?.data?.name?.isNotEmpty() ?: false
    }

    /**
     * The mode is set before the load starts, so a later save overwrites the loaded POI instead of
     * adding it to a list or trip.
     */
    fun loadCustomPoi(id: String) {
        customPoiEditType = CustomPoiEditType.EDIT
        bind(customPoiRepository.getCustomPoiForId(id),
            {
                customPoiMutableLiveData.value = FailableData(it)
            },

            {
                // A failed load publishes a FailableData carrying the converted exception, so
                // observers see an error state instead of data.
                customPoiMutableLiveData.value = FailableData(it.toInternalException())
            })
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun saveCustomPoi(): Single<CustomPoiData?> {
        return when (customPoiEditType) {
            CustomPoiEditType.EDIT -> updateCustomPoi()
            CustomPoiEditType.CREATE_AND_SAVE_IN_TRIP -> saveCustomPoiInTrip()
            CustomPoiEditType.CREATE_AND_SAVE_IN_LIST -> saveCustomPoiInList()
        }
    }

    /**
     * The draft is saved first and then zipped with the first favorites emission. The favorite
     * whose refId equals bookmarkListId gets the new entry, and the Single emits the saved POI
     * once updateFavorite finishes.
     */
    fun saveCustomPoiInList(): Single<CustomPoiData?> {
        val customPoi = customPoiLiveData.value?.data!!
        val savedCustomPoiSingle =
            customPoiRepository.saveCustomPoi(customPoi)
        val updatedCustomPoiSingle = savedCustomPoiSingle
            .zipWith(favoritesRepository.loadFavorites().firstOrError())
            .flatMap { (savedCustomPoi, allFavorites) ->
                val favoriteForId = allFavorites.find { favorite ->
                    favorite.refId == bookmarkListId
                }
                // The entry reuses the saved POI's refId, name and location, with the custom-POI
                // category string and PoiType.CUSTOM.
                val bookmarkPoi =
                    BookmarkPoi(savedCustomPoi.refId, savedCustomPoi.name, -1, listOf(app.getString(R.string.poi_category_custom_poi)),
                        savedCustomPoi.location, PoiType.CUSTOM)
                // The current entries are copied into a mutable list, extended and assigned back,
                // so the favorite carries the new entry when it is passed to updateFavorite.
                val list = favoriteForId?.bookmarkPois?.toMutableList()
                list?.add(bookmarkPoi)
                favoriteForId?.bookmarkPois = list

                // map swaps the update result for the saved POI, so callers get the CustomPoiData.
                favoritesRepository.updateFavorite(favoriteForId!!).map { savedCustomPoi }

            }
        return updatedCustomPoiSingle
    }

    /**
     * This follows the list flow, but the trip is matched by tripId and its segment by
     * tripSegmentId. The entry goes into that segment's pois, and then the whole trip is updated.
     */
    fun saveCustomPoiInTrip(): Single<CustomPoiData?> {
        val customPoi = customPoiLiveData.value?.data!!
        val savedCustomPoiSingle =
            customPoiRepository.saveCustomPoi(customPoi)
        val updatedCustomPoiSingle = savedCustomPoiSingle
            .zipWith(tripsRepository.loadTrips().firstOrError())
            .flatMap { (savedCustomPoi, allTrips) ->
                val tripForId = allTrips.find { trip ->
                    trip.refId == tripId
                }
                val tripSegmentForId = tripForId?.tripSegments?.find { tripSegment ->
                    tripSegment.id == tripSegmentId
                }
                val bookmarkPoi =
                    BookmarkPoi(savedCustomPoi.refId, savedCustomPoi.name, -1, listOf(app.getString(R.string.poi_category_custom_poi)),
                        savedCustomPoi.location, PoiType.CUSTOM)
                val list = tripSegmentForId?.pois?.toMutableList()
                list?.add(bookmarkPoi)
                tripSegmentForId?.pois = list

                tripsRepository.updateTrip(tripForId!!).map { savedCustomPoi }

            }
        return updatedCustomPoiSingle
    }

    fun setBookmarkList(bookmarkListId: String) {
        customPoiEditType = CustomPoiEditType.CREATE_AND_SAVE_IN_LIST
        this.bookmarkListId = bookmarkListId
    }

    fun setLocationAndAddress(
        location: SerializableLatLon,
        address: PostalAddress?
    ) {
        // The first call creates the draft with two random ids, an empty name and GENERIC kind.
        // Later calls keep the other fields of the existing draft.
        if (customPoiMutableLiveData.value == null) {
            val customPoi = CustomPoiData(randomId(), randomId(),
                name = "",
                location = location,
                formattedStreet = address?.formattedStreet,
                place = address?.place?.name,
                postcode = address?.postcode?.name,
                country = address?.country?.name,
                description = null,
                kind = CustomPoiKind.GENERIC)
            customPoiMutableLiveData.value = FailableData(customPoi)

        } else {
            // Every address field is replaced, so a null address clears street, place, postcode
            // and country. If the value holds an error without data, nothing changes.
            val oldCustomPoi = customPoiMutableLiveData.value?.data
            if (oldCustomPoi != null) {
                val customPoi = oldCustomPoi
                    .copy(location = location, formattedStreet = address?.formattedStreet,
                        place = address?.place?.name, postcode = address?.postcode?.name,
                        country = address?.country?.name)
                customPoiMutableLiveData.value = FailableData(customPoi)
            }

        }
    }

    fun setTrip(tripId: String, tripSegmentId: String) {
        customPoiEditType = CustomPoiEditType.CREATE_AND_SAVE_IN_TRIP
        this.tripId = tripId
        this.tripSegmentId = tripSegmentId
    }

    /**
     * In EDIT mode the draft is saved as it is, with no list or trip update.
     */
    fun updateCustomPoi(): Single<CustomPoiData?> {
        val customPoi = customPoiLiveData.value?.data!!
        return customPoiRepository.saveCustomPoi(customPoi)
    }

    /**
     * This does nothing until a draft exists.
     */
    fun updateDescription(description: String) {
        val oldCustomPoi = customPoiLiveData.value?.data
        if (oldCustomPoi != null) {
            val customPoi = oldCustomPoi.copy(description = description)
            customPoiMutableLiveData.value = FailableData(customPoi)
        }
    }

    /**
     * This does nothing until a draft exists; the new name is what isCustomPoiValid checks.
     */
    fun updateName(name: String) {
        val oldCustomPoi = customPoiLiveData.value?.data
        if (oldCustomPoi != null) {
            val customPoi = oldCustomPoi.copy(name = name)
            customPoiMutableLiveData.value = FailableData(customPoi)
        }
    }


}
