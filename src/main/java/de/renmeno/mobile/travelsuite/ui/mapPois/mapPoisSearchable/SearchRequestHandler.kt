/*
 * Mirrors a synced search request into the search bar text, hides search-here, and then reports
 * the request to the overview callback.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar
import optional.CardData

internal class SearchRequestHandler(
    private val poiSearch: PoiSearchBar,
    private val component: MapPoisSearchableUiComponent
) : (CardData<MapSearchRequest.SyncedSearchRequest>) -> Unit {
    override fun invoke(c: CardData<MapSearchRequest.SyncedSearchRequest>) {
        // Only current-location, query and predefined-query requests and an empty CardData change
        // the bar and hide search-here; any other subtype falls to else and changes nothing.
        when (c.orNull()) {
            is MapSearchRequest.SyncedSearchRequest.CurrentLocationSearch -> {
                poiSearch.clearSearchText()
                component.hideSearchHere()
            }

            is MapSearchRequest.SyncedSearchRequest.QuerySearch,
            is MapSearchRequest.SyncedSearchRequest.PredefinedQuerySearch -> {
                // Both query kinds show their resolvedQuery as the bar text.
                poiSearch.setSearchText(c.orNull()?.resolvedQuery)
                component.hideSearchHere()
            }

            null -> {
                poiSearch.clearSearchText()
                component.hideSearchHere()
            }

            else -> {}
        }
        // An empty CardData clears the bar above but is not reported to the callback.
        c.orNull()?.let { component.poiItemsOverviewCallback?.onLocationSearchDone(it) }
    }
}
