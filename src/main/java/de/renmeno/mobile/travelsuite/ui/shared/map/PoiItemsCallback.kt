package de.renmeno.mobile.travelsuite.ui.shared.map

// notified whenever a new item list is observed
interface PoiItemsCallback {

    /**
     * Called before the bottom sheet is updated, including for empty lists.
     */
    fun onItemsLoaded(items: List<Any>)
}
