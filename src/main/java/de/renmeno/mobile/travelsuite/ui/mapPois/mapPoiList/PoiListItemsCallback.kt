/*
 * Receives a POI list load's outcome as items, an error or empty; createCustomPoiClicked defaults
 * to nothing.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList

import errors.ErrorResult

interface PoiListItemsCallback {
    fun onItemsLoaded(items: List<Any>)
    fun onError(exception: ErrorResult)
    fun onPoisEmpty()
    fun createCustomPoiClicked() {}
}
