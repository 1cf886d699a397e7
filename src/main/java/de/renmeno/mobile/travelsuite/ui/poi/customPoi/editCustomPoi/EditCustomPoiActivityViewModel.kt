/*
 * Holds one custom point of interest while it is created or edited, publishes it through
 * currentCustomPoiLiveData and publishes save outcomes through saveResultLiveData. setup must run
 * first: it either loads a stored poi by id or builds a fresh one from a picked location and
 * address. Later edits never mutate the held poi; they post modified copies. The save methods
 * write the poi through customPoiManager, optionally attach it to a bookmark list or trip segment,
 * and report a title, an empty string or an error. Rx subscriptions go through bind, and
 * disposables is cleared in onCleared.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import binding.Bindable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import dl.DrawableResolver
import app.resources3.StringIds
import state.DisplayItemsState
import io.reactivex.rxjava3.core.Single
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiData
import de.renmeno.mobile.travelsuite.data.custompoi.model.CustomPoiKind
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.favorites.model.CouchbasePoiType
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.util.error.toInternalException

class EditCustomPoiActivityViewModel(
    val app: Application,
    private val customPoiManager: CustomPoiManager,
    val favoritesRepository: FavoritesRepository,
    val tripsRepository: TripsRepository
) : ViewModel(), Bindable {

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Every reader casts data to CustomPoiData, so this state is expected to carry that type or
     * null.
     */
    private val _currentCustomPoiLiveData = MutableLiveData<DisplayItemsState<out Any?>>()
    val currentCustomPoiLiveData = _currentCustomPoiLiveData as LiveData<DisplayItemsState<out Any?>>

    private val _saveResultLiveData = MutableLiveData<DisplayItemsState<out Any?>>()
    val saveResultLiveData = _saveResultLiveData as LiveData<DisplayItemsState<out Any?>>

    /**
     * The held value is read when this method is called, not on subscription, so the poi must be
     * loaded before a save starts. If nothing is held, the returned Single fails instead of
     * throwing. On success the saved poi becomes a BookmarkPoi of type CUSTOM, with -1 and the
     * localized custom-poi category as its only category.
     */
    private fun saveNewCustomPoi(): Single<BookmarkPoi> {
        return _currentCustomPoiLiveData.value?.data?.let {
            val customPoi = it as CustomPoiData
            customPoiManager.saveCustomPoi(customPoi).map { customPoiData ->
                BookmarkPoi(
                    customPoiData.refId,
                    customPoiData.name,
                    -1,
                    listOf(app.getString(StringIds.poi_category_custom_poi)),
                    customPoiData.location,
                    CouchbasePoiType.CUSTOM
                )
            }
        } ?: Single.error(Throwable("Custom poi not loaded"))
    }

    /**
     * The result arrives asynchronously, so currentCustomPoiLiveData stays empty until the load
     * finishes or fails.
     */
    private fun setupExistingCustomPoi(customPoiId: String) {
        customPoiManager.getCustomPoiForId(customPoiId).bind(onNext = {
            _currentCustomPoiLiveData.setValue(DisplayItemsState(it))
        }, onError = {
            _currentCustomPoiLiveData.setValue(DisplayItemsState(it.toInternalException()))
        })
    }

    /**
     * If a poi is already held, its ids, name, description and kind are kept and only the location
     * and address fields are replaced. Otherwise a new poi gets two fresh ids, an empty name and
     * GENERIC kind. A held state whose data is null leaves everything unchanged.
     */
    private fun setupNewCustomPoi(location: SerializableLatLon, address: PostalAddress?) {
        if (_currentCustomPoiLiveData.value != null) {
            val customPoi = _currentCustomPoiLiveData.value?.data as CustomPoiData?
            customPoi?.let { poi ->
                val newCustomPoi = poi.copy(
                    location = location,
                    city = address?.place?.name,
                    postcode = address?.postcode?.name,
                    country = address?.country?.name,
                    street = address?.formattedStreet
                )
                _currentCustomPoiLiveData.setValue(DisplayItemsState(newCustomPoi))
            }
        } else {
            val newCustomPoi = CustomPoiData(
                docId = DrawableResolver.newId(),
                refId = DrawableResolver.newId(),
                location = location,
                name = "",
                description = null,
                street = address?.formattedStreet,
                city = address?.place?.name,
                postcode = address?.postcode?.name,
                country = address?.country?.name,
                kind = CustomPoiKind.GENERIC
            )
            _currentCustomPoiLiveData.setValue(DisplayItemsState(newCustomPoi))
        }
    }

    override fun clearDisposable(){
        disposables.clear()
    }

    /**
     * A missing poi or an empty name is invalid, but a name of only spaces passes.
     */
    fun isCustomPoiValid(): Boolean {
        val customPoi = _currentCustomPoiLiveData.value?.data as CustomPoiData?
        return !customPoi?.name.isNullOrEmpty()
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    /**
     * Both sources run in parallel; loadFavorites contributes only its first emission.
     */
    fun saveNewCustomPoiInList(bookmarkListId: String) {
        Single.zip(saveNewCustomPoi(), favoritesRepository.loadFavorites().firstOrError()) { poi, lists -> Pair(poi, lists) }
            .flatMap {
                // first throws when no list has this refId; inside flatMap that becomes an error
                // sent to onError.
                val bookmarkList =
                    it.second.first { bookmarkList -> bookmarkList.refId == bookmarkListId }
                // The loaded list object itself is changed before it is passed to updateFavorite.
                bookmarkList.bookmarkPois = bookmarkList.bookmarkPois.toMutableList().apply {
                    add(it.first)
                }
                // On success the observer receives the list's title rather than the poi.
                favoritesRepository.updateFavorite(bookmarkList).map { bookmarkList ->
                    bookmarkList.getTitle(app)
                }
            }.bind(onSuccess = {
                _saveResultLiveData.setValue(DisplayItemsState(it))
            }, onError = {
                _saveResultLiveData.setValue(DisplayItemsState(it.toInternalException()))
            })
    }

    fun saveNewCustomPoiInTrip(tripSegmentId: String) {
        Single.zip(
            saveNewCustomPoi(),
            tripsRepository.loadTrips().firstOrError()
        ) { poi, trips -> Pair(poi, trips) }
            .flatMap {
                // Finds the trip that owns the segment; if no trip has it, first throws and the
                // chain reports the error.
                val trip =
                    it.second.first { trips -> trips.tripSegments.any { segment -> segment.id == tripSegmentId } }
                // The segment's pois is copied, extended and assigned back. It is changed only
                // when it is non-null.
                trip.tripSegments.firstOrNull { segment -> segment.id == tripSegmentId }?.let { segment ->
                    segment.pois?.toMutableList()?.let { poisList ->
                        poisList.add(it.first)
                        segment.pois = poisList
                    }
                }
                // The trip is updated even when no poi was added, and its title is reported.
                tripsRepository.updateTrip(trip).map { t -> t.tripTitle }
            }.bind(onSuccess = {
                _saveResultLiveData.setValue(DisplayItemsState(it))
            }, onError = {
                _saveResultLiveData.setValue(DisplayItemsState(it.toInternalException()))
            })
    }

    /**
     * An id takes priority over a location. With both null, the Throwable is thrown straight to
     * the caller, not sent through LiveData.
     */
    fun setup(customPoiId: String?, location: SerializableLatLon?, address: PostalAddress?) {
        customPoiId?.let {
            setupExistingCustomPoi(it)
        } ?: run {
            location?.let {
                setupNewCustomPoi(it, address)
            } ?: run {
                throw Throwable("Both customPoi id and and location cannot be null")
            }
        }
    }

    fun updateCustomPoi() {
        // The non-null assertion throws if setup has not yet posted a value. A data value that is
        // not CustomPoiData makes the cast throw.
        val customPoi = _currentCustomPoiLiveData.value!!.data as CustomPoiData
        customPoiManager.saveCustomPoi(customPoi).bind(onSuccess = {
            _saveResultLiveData.setValue(DisplayItemsState(""))
        },
            onError = {
                _saveResultLiveData.setValue(DisplayItemsState(it.toInternalException()))
            })
    }

    /**
     * Does nothing before a poi is held. Posting a copy makes observers see the new description.
     */
    fun updateDescription(description: String) {
        _currentCustomPoiLiveData.value?.let {
            val customPoi = it.data as CustomPoiData?
            customPoi?.let { poi ->
                val newCustomPoi = poi.copy(
                    description = description
                )
                _currentCustomPoiLiveData.setValue(DisplayItemsState(newCustomPoi))
            }
        }
    }

    fun updateName(name: String) {
        _currentCustomPoiLiveData.value?.let {
            val customPoi = it.data as CustomPoiData?
            customPoi?.let { poi ->
                val newCustomPoi = poi.copy(
                    name = name
                )
                _currentCustomPoiLiveData.setValue(DisplayItemsState(newCustomPoi))
            }
        }
    }

    /**
     * A poi is always held after setup, so this keeps the name, ids and kind and only moves the
     * location and address. This also applies when an existing poi is being edited.
     */
    fun updatePickedLocation(
        location: SerializableLatLon,
        address: PostalAddress?
    ) {
        setupNewCustomPoi(location, address)
    }
}
