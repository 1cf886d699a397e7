/*
 * Map search events; only onSearchClick must be implemented, others default empty.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

interface MapSearchCallback {
    fun onSearchClick()
    fun onSearchResultCleared(clearButtonClicked: Boolean) { }
    fun onNavigationButtonClick() { }
}
