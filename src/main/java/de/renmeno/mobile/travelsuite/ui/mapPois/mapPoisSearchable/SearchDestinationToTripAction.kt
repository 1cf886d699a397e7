/*
 * Callable object that reports a search-destination-to-trip click to the owner's overview callback
 * and does nothing while that callback is null.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

class SearchDestinationToTripAction(private val owner: MapPoisSearchableUiComponent) : () -> Unit {
    override fun invoke() {
        owner.poiItemsOverviewCallback?.onSearchDestinationToTripClicked()
    }
}
