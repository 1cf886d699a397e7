/*
 * Builds the tour filter bar row and wires its two callbacks to the interactor. One applies a
 * filter change and reruns the map search. The other tracks selected filter types and blocks the
 * bottom sheet when an item has no types.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.MapTracker
import de.renmeno.mobile.travelsuite.ui.shared.elements.TourFilterBarItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.TourFilterBarVH
import de.renmeno.mobile.travelsuite.ui.trips.details.WrapperVH

class TourFilterBarFactory(
    clazz: Class<TourFilterBarItem>,
    private val interactor: MapUiInteractorImpl
) : TypedViewHolderFactory<TourFilterBarItem>(clazz) {
    override fun build(parent: ViewGroup) = WrapperVH(
        TourFilterBarVH(
            parent,
            {
                // A non-empty filter is saved first, and the search over the current box is bound
                // to that save. An empty one skips saving and searches without the cache.
                if (it.tourFilterTypes.isNotEmpty()) {
                    with(interactor) {
                        viewModel.saveFilters(listOf(it)).bind(action = {
                            searchAtCurrentBbox()
                        })
                    }
                } else {
                    interactor.searchAtCurrentBbox(ignoreCache = true)
                }
            },
            { tourFilterBarItem, isSelected ->
                if (isSelected) {
                    // Each filter type of a selected item gets its own tracking call, so two types
                    // yield two events.
                    tourFilterBarItem.tourFilterTypes.forEach {
                        interactor.eventCategory?.let { eventCategory ->
                            // Tracking only for the event category with ordinal 1
                            if (eventCategory.ordinal == 1) {
                                MapTracker.trackMapCategoryFilter(it)
                            }
                        }
                    }
                }
                // This check runs whether or not the item is selected.
                if (tourFilterBarItem.tourFilterTypes.isEmpty()) {
                    interactor.setBottomSheetBlockedState(true)
                }
            }
        ),
        parent
    )
}
