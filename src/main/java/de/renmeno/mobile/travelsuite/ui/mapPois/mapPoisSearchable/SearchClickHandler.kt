/*
 * Forwards a search click to the callback, ignoring the query text.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

internal class SearchClickHandler(private val mapSearchCallback: MapSearchCallback) : (String) -> Unit {
    override fun invoke(query: String) {
        mapSearchCallback.onSearchClick()
    }
}
