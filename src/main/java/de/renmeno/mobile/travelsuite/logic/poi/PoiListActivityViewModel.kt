/*
 * Builds the list for the POI overview screen and keeps its user-location data current. loadData
 * gives each POI a starting location, taken from the latest location update or from the search
 * data. It then subscribes to the manager's conversion into large items and publishes each result
 * or error through displayItems. On each resume of an observed lifecycle, updateUserLocation
 * rewrites the published large items with the newest user location. All subscriptions go through
 * bind and are held in disposables, which is cleared when the ViewModel is cleared or the observed
 * lifecycle is destroyed.
 */
package de.renmeno.mobile.travelsuite.logic.poi

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.LargePoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.StartingLocation
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.mobile.travelsuite.util.location.LocationManager

import io.reactivex.disposables.CompositeDisposable

class PoiListActivityViewModel(
        app: Application,
        private val poiManager: PoiManager,
        private val locationManager: LocationManager) : AndroidViewModel(app), BaseDisposableParent, LifecycleObserver {

    /**
     * Holds the subscriptions made through bind in this class. clearDisposable empties it from
     * both onDestroy and onCleared.
     */
    override var disposables = CompositeDisposable()

    private val displayItemsMutable = MutableLiveData<FailableData<List<Any>>>()
    /**
     * Read-only view of the published list. Its entries are of mixed types, so readers must check
     * each item's type, as updateUserLocation does for LargePoiItem.
     */
    val displayItems: LiveData<FailableData<List<Any>>> = displayItemsMutable

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        clearDisposable()
    }

    fun loadData(pois: List<PoiItemData>, userProfileWeightings: Map<ProfilingCategory, Int>?, currentSearchData: PoiSearchItemData?) {
        poiManager.convertToLargeItemFlowable(pois, userProfileWeightings, true, true)

        bind(locationManager.lastLocationUpdate,
                { currentLocation ->
                    val withStartingData = pois.map {
                        // Assigns in place and map returns the same instances, so the caller's
                        // PoiItemData objects are changed too.
                        it.startingLocation = StartingLocation.fromPoiSearchItemData(currentLocation, currentSearchData)
                        it
                    }

                    setupDataSubscription(withStartingData, userProfileWeightings)
                },
                {
                    // In this second handler there is no location, but search data alone can still
                    // give a starting location. With neither, the POIs are passed on unchanged.
                    if (currentSearchData != null) {
                        val withStartingData = pois.map {
                            it.startingLocation = StartingLocation.fromPoiSearchItemData(null, currentSearchData)
                            it
                        }

                        setupDataSubscription(withStartingData, userProfileWeightings)
                    } else {
                        setupDataSubscription(pois, userProfileWeightings)
                    }
                })

    }

    public override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun removePoiFromSuggestions(poiItem: PoiItemData) {
        // Only records the id; the published list is not changed here.
        poiManager.addPoiToSuggestionBlackList(poiItem.id)
    }

    private fun setupDataSubscription(poiItemData: List<PoiItemData>, userProfileWeightings: Map<ProfilingCategory, Int>?) {
        bind(poiManager.convertToLargeItemFlowable(poiItemData, userProfileWeightings, true, true),
                {
                    // Each emission replaces the whole published list; an error replaces it with a
                    // failed FailableData.
                    displayItemsMutable.value = FailableData(it)
                },
                {
                    it.log()
                    displayItemsMutable.value = FailableData(it.toInternalException())
                })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateUserLocation() {
        bind(locationManager.lastLocationUpdate, { currentLoc ->
            displayItemsMutable.value?.data?.let {
                displayItemsMutable.value = FailableData(it.map { entry ->
                    entry.takeIf { entry is LargePoiItem }?.let {
                        (it as LargePoiItem).copy(
                                poiData = it.poiData.updateUserLocation(currentLoc))
                    } ?: entry
                })
            }
        })
    }

}
