/*
 * Holds the map's markers and tour path for the UI. Callers hand a complete marker list to
 * requestMarkersUpdate, which adds a search pin or tour end marker and pushes the list into a
 * processor. The init pipeline diffs each list against shownMarkers on a computation thread,
 * replaces shownMarkers with it, and posts the removed and added markers to mapDiffMarkers.
 * Selection clearing and custom POI creation build their lists from shownMarkers through
 * clearedSelections and take the same path.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import binding.Bindable
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkersDiff
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.ProductLineMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.SearchPinMarkerData
import de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition.TourMarkerData
import app.maps.LatLon
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.applySchedulers
import java.util.Collections
import java.util.Optional

class MapPluginViewModel : ViewModel(), Bindable, MarkerDataFetcher {

    private val _mapDiffMarkers = MutableLiveData<MarkersDiff>()
    val mapDiffMarkers: LiveData<MarkersDiff> = _mapDiffMarkers

    private val _tourPath = MutableLiveData<Optional<List<LatLon>>>()
    val tourPath: LiveData<Optional<List<LatLon>>> = _tourPath

    /**
     * Always holds the last list that was diffed, including any search pin and tour end marker, so
     * later updates built from it keep them.
     */
    private val shownMarkers = Collections.synchronizedList(mutableListOf<MarkerData>())

    override var disposables = CompositeDisposable()

    private val poiMarkersDiffProcessorData = BehaviorProcessor.create<List<MarkerData>>()

    init {
        // distinctUntilChanged skips a list equal to the previous one, and onBackpressureLatest
        // keeps only the newest list while a diff is still running.
        poiMarkersDiffProcessorData
            .distinctUntilChanged()
            .serialize()
            .observeOn(Schedulers.computation())
            .onBackpressureLatest()
            .map { newMarkers ->
                val addedMarkers = newMarkers.filterNot { it in shownMarkers }
                // For example, shown [A, B] and new [B, C] give added [C] and removed [A].
                val removedMarkers = shownMarkers.filterNot { it in newMarkers }
                // The swap is done under the list's own lock so getMarkerDataById sees either the
                // old or the new list, never a half-filled one.
                synchronized(shownMarkers) {
                    shownMarkers.clear()
                    shownMarkers.addAll(newMarkers)
                }
                MarkersDiff(removedMarkers, addedMarkers)
            }
            .applySchedulers()
            .subscribe { diff -> _mapDiffMarkers.postValue(diff) }
            .addTo(disposables)
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    fun clearSelections() {
        requestMarkersUpdate(shownMarkers.clearedSelections())
    }

    fun onMapClick() {
        clearSelections()
    }

    fun createCustomPoiOnLocation(location: LatLon) {
        val clearedMarkers = shownMarkers.clearedSelections()
        // Any earlier pending custom marker with id "-1" has already been dropped by
        // clearedSelections.
        clearedMarkers.add(ProductLineMarkerData.Custom.createPendingCustomPoi(location))
        requestMarkersUpdate(clearedMarkers)
    }

    override fun getMarkerDataById(markerKey: String): MarkerData? {
        return synchronized(shownMarkers) {
            // Returns the first marker whose currentStateKey matches, or null if none does.
            shownMarkers.firstOrNull { it.currentStateKey == markerKey }
        }
    }

    fun requestMarkersUpdate(
        newMarkers: List<MarkerData>,
        searchPinLocation: LatLon? = null,
        tourPath: List<LatLon>? = null,
        showTourEnd: Boolean = false
    ) {
        // Works on a copy so the caller's list is never changed.
        val list = newMarkers.toMutableList()
        searchPinLocation?.let { list.add(SearchPinMarkerData(it)) }
        // A null or empty path leaves tourPath as it was, and because it uses setValue, this call
        // must run on the main thread.
        tourPath?.takeIf(List<*>::isNotEmpty)
            ?.let { path ->
                _tourPath.value = Optional.of(path)
                // a closed tour gets no separate end marker
                if (showTourEnd && path.firstOrNull() != path.lastOrNull()) {
                    // A path [P, Q, R] adds an end marker at R, while [P, Q, P] adds none.
                    list.add(TourMarkerData.TourEnd(path.last()))
                }
            }
        poiMarkersDiffProcessorData.onNext(list)
    }

    public override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }
}

/**
 * Returns a copy without the first pending custom marker, in which only the first selected marker
 * is replaced by a deselected copy placed at the end.
 */
private fun List<MarkerData>.clearedSelections(): MutableList<MarkerData> {
    val clearedMarkers = this.toMutableList()

    // remove pending marker
    clearedMarkers.find { it is ProductLineMarkerData.Custom && it.id == "-1" }
        ?.let(clearedMarkers::remove)

    // deselect selected
    clearedMarkers.find(MarkerData::isSelected)?.let { selectedMarker ->
        clearedMarkers.remove(selectedMarker)
        clearedMarkers.add(selectedMarker.asSelected(false))
    }
    return clearedMarkers
}
