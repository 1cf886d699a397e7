/*
 * Turns a list of POI items into display state for a list screen. loadData first requests a
 * precise location. On success, each item's search area is rebuilt from the search request and
 * that location. On failure, it is rebuilt from the request alone, or the items are left as they
 * are when there is no request. Either way setupDataSubscription then converts the items to a
 * small-item flowable and posts each emitted list to displayItems, or posts an error state.
 * removePoiFromSuggestions blacklists a POI in the local repository.
 */
package de.renmeno.mobile.travelsuite.ui.poi.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.convertToLargeItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.convertToSmallItemFlowable
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.util.error.toInternalException
import io.reactivex.rxjava3.disposables.CompositeDisposable
import location.LocationPriority
import location.LocationStateManager
import app.navigation.progress.Logger
import state.DisplayItemsState

class PoiListViewModel(
    app: Application,
    private val favoritesRepository: FavoritesRepository,
    private val tripsRepository: TripsRepository,
    private val localPoiRepository: LocalPoiRepository,
    private val locationManager: LocationStateManager
) : AndroidViewModel(app), Bindable {

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Written only through postValue, while the screen observes the read-only displayItems view of
     * the same object.
     */
    private val displayItemsMutable = MutableLiveData<DisplayItemsState<List<Any>>>()
    val displayItems: LiveData<DisplayItemsState<List<Any>>> = displayItemsMutable

    /**
     * Resolves the current location, updates the search area of every item
     * and then sets up the data subscription.
     */
    fun loadData(
        pois: List<BasePoiItem>,
        userProfileWeightings: Map<ProfilingCategory, Int>?,
        poiSearchRequest: MapSearchRequest.SyncedSearchRequest?
    ) {
        // the resulting flowable is not used
        val flowableForLargeCardItems = pois
            .convertToLargeItemFlowable(
                favoritesRepository = favoritesRepository,
                tripsRepository = tripsRepository,
                localPoiRepository = localPoiRepository,
                userProfileWeightings = userProfileWeightings,
            )

        //region update data from location and set up the subscription
        bind(
            locationManager.requestLocation(LocationPriority.Precise),
            { currentLocation ->

                val updatedPoiItems: List<BasePoiItem> = pois.map { mapPoiItem ->
                    val searchArea = poiSearchRequest?.let {
                        // Called once per item with the same request and location; when
                        // poiSearchRequest is null the let yields null, so every item is passed
                        // null as its search area.
                        SearchArea.fromPoiSearchRequest(poiSearchRequest, currentLocation)
                    }

                    mapPoiItem.asUpdatedSearchArea(searchArea)
                }
                // Each outcome of the location request ends in setupDataSubscription, so
                // displayItems receives nothing until that request either emits or fails.
                setupDataSubscription(updatedPoiItems, userProfileWeightings)
            },
            {
                //no location available -> set up the subscription without a current location
                if (poiSearchRequest != null) {
                    // The location is missing here, so null is passed in its place, while the
                    // search request's data still shapes each item's area.
                    val updatedPoiItems: List<BasePoiItem> = pois.map { mapPoiItem ->
                        val searchArea =
                            SearchArea.fromPoiSearchRequest(poiSearchRequest, null)

                        mapPoiItem.asUpdatedSearchArea(searchArea)
                    }
                    setupDataSubscription(updatedPoiItems, userProfileWeightings)
                } else {
                    // Unlike the success path, items are passed on unchanged here rather than
                    // given a null search area.
                    setupDataSubscription(pois, userProfileWeightings)
                }
            }
        )
        //endregion
    }

    private fun setupDataSubscription(
        poiItems: List<BasePoiItem>,
        profileWeightings: Map<ProfilingCategory, Int>?
    ) {
        // postValue may be called from any thread; if several lists arrive before the main thread
        // runs, observers see only the last one.
        bind(
            poiItems
                .convertToSmallItemFlowable(
                    favoritesRepository,
                    tripsRepository,
                    localPoiRepository,
                    profileWeightings,
                    true,
                    true,
                    true,
                    filteredTourTypes = null
                ),
            { listOfItems ->
                displayItemsMutable.postValue(DisplayItemsState(listOfItems))

            },
            {
                Logger.logError(it)
                // The error is logged first and then posted as an error state, which replaces any
                // list shown before.
                displayItemsMutable.postValue(DisplayItemsState(it.toInternalException()))
            }
        )
    }

    fun removePoiFromSuggestions(poiItem: BasePoiItem) {
        // Nothing is posted to displayItems here, so the list changes only through what the
        // small-item flowable later emits.
        localPoiRepository.addPoiToBlackList(poiItem.id, poiItem.poiType)
    }

    override fun clearDisposable() {
        // clear() disposes everything the container holds but keeps it usable, so later
        // subscriptions can still be added to it.
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }
}
