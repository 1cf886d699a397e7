/*
 * Declares what a searchable POI map screen's view model offers beyond MapPoisViewModel:
 * observable state, mostly as LiveData, and commands that change the category, filters and search
 * requests. The UI component reads loadedTripSegment through collectLoadedTripSegment, which
 * collects it in the lifecycle owner's scope and hands each event to InitialMapPositionCollector.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import androidx.lifecycle.LiveData
import de.renmeno.mobile.travelsuite.data.filters.model.TourFilterOption
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerData
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.MapPoisViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.DeeplinkActionResolved
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest.SyncedSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import optional.CardData
import state.MapEvent
import kotlinx.coroutines.flow.StateFlow as ReadOnlyStateFlow

interface MapPoisSearchableViewModel : MapPoisViewModel {
    var selectedMapCategory: MapCategory?
    val showCoachmarksLiveData: LiveData<Boolean>
    val searchRequest: LiveData<CardData<SyncedSearchRequest>>
    val deeplinkActionResolved: LiveData<DeeplinkActionResolved>
    /**
     * This is a StateFlow imported under the alias ReadOnlyStateFlow. A StateFlow always holds a
     * value, so a new collector gets the latest event right away.
     */
    val loadedTripSegment: ReadOnlyStateFlow<MapEvent<TripSegment>>
    /**
     * A null category is accepted.
     */
    fun updateMapCategoryAndShowLoading(mapCategory: MapCategory?)

    fun updateMapFiltersAndShowLoading(filters: List<BaseFilter>)

    fun disableSearchRequestSync(initialQueryText: String)

    fun applyMapSearchRequest(request: MapSearchRequest)

    fun retryLastRequest()

    /**
     * The result is nullable, so callers must tell null apart from an empty set.
     */
    fun getSelectedTourFilterTypes(): Set<TourFilterOption>?

    fun publishLoadingStateOnBottomSheet()

    fun getUpdatedMarkersData(): List<MarkerData>
}
