/*
 * Callbacks through which a POI overview reports loaded items, category and filter changes, and
 * search outcomes to its host. Every method is abstract, so implementers must handle each one.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory

interface PoiItemsOverviewCallback {
    fun onItemsLoaded(items: List<Any>)
    fun onProductLineSelected(productline: MapCategory?)
    fun onFilterChanged(filterItem: BaseFilter)
    fun onSearchDestinationToTripClicked()
    fun onLocationSearchDone(poiSearchRequest: MapSearchRequest.SyncedSearchRequest)
}
