/*
 * Flow collector that hands each emitted synced search request to the fragment's updateSearchView,
 * running on whichever coroutine performs the collection.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import kotlinx.coroutines.flow.FlowCollector

class SyncedSearchRequestCollector(val fragment: ExploreNearbyFragment) :
    FlowCollector<MapSearchRequest.SyncedSearchRequest> {
    override suspend fun emit(value: MapSearchRequest.SyncedSearchRequest) {
        fragment.updateSearchView(value)
    }
}
