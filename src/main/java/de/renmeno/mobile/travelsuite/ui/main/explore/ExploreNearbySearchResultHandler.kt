/*
 * Turns a geocode result into search items and applies the first one to the fragment; when there
 * are no items, it puts the query back and shows a generic error that offers a retry.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import de.renmeno.mobile.travelsuite.data.geocoding.BaseGeocodeResult
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import kotlinx.android.synthetic.main.fragment_explore_nearby.*

class ExploreNearbySearchResultHandler(private val owner: ExploreNearbyFragment, private val filters: List<ExploreFilter>?, private val query: String) :
    (BaseGeocodeResult) -> Unit {
    override fun invoke(searchResult: BaseGeocodeResult) {
        searchResult.toPoiSearchItems(owner.requireContext()).firstOrNull()?.let {
            // The flag is true when filters is null or empty: null?.isEmpty() gives null, which is
            // not false, while a non-empty list gives false.
            owner.applySearch(it, filters?.isEmpty() != false)
            if (filters != null) owner.uiFilterBar?.apply {
                applyFilters(filters, true)
            }
        } ?: run {
            owner.poiSearch?.setSearchText(query)
            owner.showError(InternalException(ExceptionCause.GENERIC).actionableViewData) {
                owner.searchAndUseFirstResult(query)
            }
        }
    }
}
