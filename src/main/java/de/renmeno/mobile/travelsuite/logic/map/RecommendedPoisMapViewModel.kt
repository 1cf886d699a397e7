/*
 * Keeps the map screen's state for a set of recommended POIs. It turns the supplied POIs into list
 * items and publishes them, together with a carousel result, as LiveData. It fetches tour details
 * for one selected POI on demand and refreshes user-relative POI data on each resume.
 * setRecommendedPois has to run first, because getTourDetails looks POIs up in foundPois and
 * updateUserLocation does nothing until both displayItems and foundPois hold values.
 */
package de.renmeno.mobile.travelsuite.logic.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import shared.core.common.Resource
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.logic.main.SearchQueryResult
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiDetailTourInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import de.renmeno.mobile.travelsuite.util.location.LocationManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RecommendedPoisMapViewModel(
    app: Application, private val poiManager: PoiManager, private val locationManager: LocationManager
) : AndroidViewModel(app), BaseDisposableParent, LifecycleObserver {
    /**
     * Kept apart from the composite disposables so that selecting another POI cancels only the
     * pending tour request and leaves the list subscriptions running.
     */
    private var tourDetailDisposable: Disposable? = null

    override var disposables = CompositeDisposable()

    private val displayItemsMutable = MutableLiveData<FailableData<List<BasePoiListItem>>?>()
    val displayItems: LiveData<FailableData<List<BasePoiListItem>>?> =
        displayItemsMutable

    private val foundPoisMutable = MutableLiveData<SearchQueryResult?>()
    val foundPois: LiveData<SearchQueryResult?> = foundPoisMutable

    private val tourInfoMutable = MutableLiveData<Resource<PoiDetailTourInfo>>()
    val tourInfo: LiveData<Resource<PoiDetailTourInfo>> = tourInfoMutable

    override fun onCleared() {
        super.onCleared()
        tourDetailDisposable?.dispose()
        clearDisposable()
    }

    fun setRecommendedPois(
        pois: List<PoiItemData>,
        adaptMapViewToPois: Boolean = true
    ) {
        // A single loading item shows until the conversion emits. On error the list is replaced by
        // the failure, while foundPois keeps whatever it held before.
        displayItemsMutable.value = FailableData(listOf(LoadingItem()))

        bind(poiManager.convertToSmallItemFlowable(pois),
            onNext = { result ->
                displayItemsMutable.value = FailableData(result)
                foundPoisMutable.value = SearchQueryResult(result.map { CarouselPoiItem(it.poiData) }, null, adaptMapViewToPois, false, false)
            }, onError = {
                it.log()
                displayItemsMutable.value = FailableData(it.toInternalException())
            })
    }

    fun getTourDetails(poiId: String) {
        tourDetailDisposable?.dispose()
        // Clears any previous details first. If poiId matches no carousel item, nothing else
        // happens and tourInfo stays empty.
        tourInfoMutable.value = Resource(null)

        val poi =
            foundPois.value?.pois?.firstOrNull { it.poiData.id == poiId }

        poi?.let { item ->
            if (item.tourInfo != null) {
                tourInfoMutable.value = Resource(item.tourInfo)
            } else {
                // Republishes foundPois with this POI flagged as loading and the map-adapt flag
                // false, so the map view is not re-fitted.
                showLoadingIndicator(poiId)

                tourDetailDisposable =
                    poiManager.getTourDetails(poiId).subscribe({
                        tourInfoMutable.value = it
                        item.tourInfo = it.data

                        clearLoadingIndicator()
                    }, {
                        clearLoadingIndicator()

                        tourInfoMutable.value = Resource(null)
                        it.log()
                    })
            }
        }
    }

    /**
     * Cancels a running request, unflags every POI and empties tourInfo, e.g. when the selection
     * is dismissed.
     */
    fun clearTourDetails() {
        tourDetailDisposable?.dispose()
        clearLoadingIndicator()
        tourDetailDisposable = null
        tourInfoMutable.value = Resource(null)
    }

    private fun clearLoadingIndicator() {
        showLoadingIndicator(null)
    }

    // Flags the POI with the given id as loading; null clears the flag on all POIs.
    private fun showLoadingIndicator(poiId: String?) {
        val foundPoisCurrentValue = foundPois.value

        val foundPois = foundPoisCurrentValue?.pois
        val newPoiList =
            if (foundPoisCurrentValue != null && foundPois != null) foundPois.map {
                // Items are mutated in place and the same objects are returned. For poiId "a" and
                // items a and b, a becomes true and b false; for null, both become false.
                it.currentlyLoading = poiId?.let { id -> it.poiData.id == id } ?: false
                it
            }
            else listOf()

        foundPoisMutable.value =
            SearchQueryResult(
                newPoiList,
                foundPoisCurrentValue?.centerCoordinate,
                false,
                foundPoisCurrentValue?.isCurrentUserPosition == true,
                true
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Stops location tracking while the screen is paused; the ON_RESUME handler below
        // subscribes again.
        locationManager.releaseLocationEngine()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateUserLocation() {
        // Only acts once both lists exist. Every resume calls bind again, adding another
        // subscription to lastLocationUpdate.
        if (displayItems.value != null && foundPois.value != null) {
            bind(locationManager.lastLocationUpdate, onNext = { location ->
                val newPos = SerializableLatLon.fromLatLon(location)

                displayItems.value?.data?.let { items ->
                    displayItemsMutable.value =
                        FailableData(items.map { element ->
                            if (element is SmallPoiItem)
                                // Only SmallPoiItem entries get the new location. Other items,
                                // such as a loading item, pass through unchanged.
                                element.copy(poiData = element.poiData.updateUserLocation(
                                    location
                                ))
                            else
                                element
                        })
                }

                val foundPoisCurrentValue = foundPois.value
                val foundPois = foundPoisCurrentValue?.pois
                val newPoiList =
                    if (foundPoisCurrentValue != null && foundPois != null) foundPois.map {
                        // Carousel items receive the position after a round trip through
                        // SerializableLatLon, while list items above receive the raw location. The
                        // rebuilt result keeps the current center and user-position flag and does
                        // not re-fit the map.
                        it.copy(
                            poiData = it.poiData.updateUserLocation(
                                newPos.toLatLon()
                            )
                        )
                    } else listOf()

                foundPoisMutable.value =
                    SearchQueryResult(
                        newPoiList, foundPoisCurrentValue?.centerCoordinate, false,
                        foundPoisCurrentValue?.isCurrentUserPosition == true, true
                    )
            })
        }
    }
}
