/*
 * Suspends while collecting the view model's bottom-sheet item events, passing each one to
 * PoiItemsLoadedCollector.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

internal class BottomSheetItemsObserver(private val component: MapPoisSearchableUiComponent) {
    suspend fun observe() {
        component.viewModel.bottomSheetItems.collect(PoiItemsLoadedCollector(component))
    }
}
