/*
 * Turns taps on the category navigation bar into interactor calls. Selecting a product line
 * reports it to listeners, stores it, unblocks the bottom sheet and then searches the current map
 * box. Deselecting clears the selection and forces a fresh search.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.MapTracker
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.CategoryNavigationBarVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryNavigationBarItem

class CategoryNavigationBarFactory(
    clazz: Class<CategoryNavigationBarItem>,
    private val interactor: MapUiInteractorImpl
) : TypedViewHolderFactory<CategoryNavigationBarItem>(clazz) {
    override fun build(parent: ViewGroup) = CategoryNavigationBarVH(parent, { navigationItem ->
        if (navigationItem.isSelected) {
            interactor.itemActionListeners?.onProductLineSelect(navigationItem.productline)
            interactor.setSelectedProductline(navigationItem.productline)
            // The search is handed over as the action of this call instead of being started
            // directly.
            interactor.setBottomSheetBlockedState(false, action = {
                interactor.searchAtCurrentBbox()
            })
            interactor.eventCategory?.let {
                // Tracking only for the event category with ordinal 1
                if (it.ordinal == 1) {
                    MapTracker.trackMapCategory(navigationItem.productline)
                }
            }
        } else {
            interactor.itemActionListeners?.onProductLineSelect(null)
            interactor.setSelectedProductline(null)
            // Unlike the search on selection, the search after deselecting bypasses the cache.
            interactor.searchAtCurrentBbox(ignoreCache = true)
        }
    })
}
