/*
 * Runs once the bottom sheet has laid out freshly loaded items, and locks the sheet collapsed when
 * no map category is selected.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState

internal class BottomSheetLaidOutAction(private val component: MapPoisSearchableUiComponent) : () -> Unit {
    override fun invoke() {
        if (component.viewModel.selectedMapCategory == null) {
            component.setUIState(MapPoisUIState.BottomSheetCollapsedBlocked)
        }
        // Clears the field that PoiItemsLoadedCollector set to this action, whatever the category
        // check found.
        component.bottomSheetItemsLaidOut = null
    }
}
