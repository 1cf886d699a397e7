/*
 * Handles bottom-sheet item events, forwarding loaded items to the overview callback and then
 * sorting them into the sheet adapter.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import state.MapEvent.MapDataLoaded
import state.MapEvent
import app.listing.ListItem
import kotlinx.coroutines.flow.FlowCollector
import extensions.sortItems

internal class PoiItemsLoadedCollector(private val component: MapPoisSearchableUiComponent) : FlowCollector<MapEvent<List<ListItem>>> {
    override suspend fun emit(value: MapEvent<List<ListItem>>) {
        if (value is MapDataLoaded) {
            // The callback also receives empty lists, before the emptiness check below.
            component.poiItemsOverviewCallback?.onItemsLoaded(value.payload)
            if (value.payload.isNotEmpty()) {
                component.bottomSheetAdapter.sortItems(value.payload)
                // Arms the one-shot laid-out action only for non-empty loads.
                component.bottomSheetItemsLaidOut = BottomSheetLaidOutAction(component)
            }
        }
    }
}
