package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import androidx.lifecycle.LiveData
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.MapPoisViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory
import kotlinx.coroutines.flow.StateFlow as ReadOnlyStateFlow

/**
 * State and actions for the searchable map screen, on top of the shared MapPoisViewModel.
 */
interface MapPoisSearchableViewModel : MapPoisViewModel {
    val selectedMapCategory: MapCategory
    val showCoachmarksLiveData: LiveData<CoachmarkType>
    val searchRequest: LiveData<MapSearchRequest>
    val deeplinkActionResolved: LiveData<Unit?>
    /**
     * CollectLoadedTripSegment collects this flow for as long as the fragment scope is active.
     */
    val loadedTripSegment: ReadOnlyStateFlow<TripSegmentPoi>
    fun updateMapCategoryAndShowLoading(mapCategory: MapCategory)

    fun updateMapFiltersAndShowLoading(filters: List<BaseFilter>)

    /**
     * Takes the query text the search starts from.
     */
    fun disableSearchRequestSync(initialQueryText: String)

    fun applyMapSearchRequest(request: MapSearchRequest)

    fun retryLastRequest()
}
