package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList

import errors.ErrorResult as ErrorState

interface PoiListItemsCallback {
    fun onItemsLoaded(items: List<Any>)
    fun onError(exception: ErrorState)
    fun onPoisEmpty()
    /**
     * Empty default body, so implementing this is optional.
     */
    fun createCustomPoiClicked() {}
}
