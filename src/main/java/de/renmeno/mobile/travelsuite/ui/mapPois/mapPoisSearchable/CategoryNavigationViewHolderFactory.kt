/*
 * Builds the view holder for the POI category bar and turns each tap on a category item into map
 * state changes. The tap handler works out the new category, notifies the owner's overview
 * callback and updates the view model. It then takes one of two paths: hide POIs and collapse the
 * sheet, or show the initial sheet and search the visible map area. Each path logs an ON or OFF
 * tracking event.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import de.renmeno.mobile.travelsuite.data.tracking.EventCategory
import de.renmeno.mobile.travelsuite.databinding.ElementPoiCategoryNavigationBinding

import de.renmeno.mobile.travelsuite.data.tracking.BaseCategoryTracker

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapPoisUIState
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.MapSearchRequest
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.CategoryNavigationBarVH

class CategoryNavigationViewHolderFactory(
    viewType: Class<*>,
    private val owner: MapPoisSearchableUiComponent
) : ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val binding = ElementPoiCategoryNavigationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryNavigationBarVH(
            binding
        ) { selectedCategoryItem ->
            val newSelectedMapCategory = if (selectedCategoryItem.isSelected) {
                selectedCategoryItem.mapCategory
            } else {
                null
            }
            // Read before the view model update so the OFF event can still name the category that
            // was switched off. For example, with A selected, tapping A again gives a new value of
            // null and a previous value of A, and the event is labeled with A.
            val prevSelectedMapCategory = owner.viewModel.selectedMapCategory
            owner.poiItemsOverviewCallback?.onProductLineSelected(newSelectedMapCategory)
            owner.viewModel.updateMapCategoryAndShowLoading(newSelectedMapCategory)
            if (newSelectedMapCategory == null) {
                owner.setUIState(MapPoisUIState.BottomSheetCollapsedBlocked)
                owner.viewModel.applyMapSearchRequest(MapSearchRequest.HidePoisRequest)
                // Deselecting when nothing was selected before logs no event.
                if (prevSelectedMapCategory != null) {
                    BaseCategoryTracker.trackEvent(
                        EventCategory.MapInteraction,
                        prevSelectedMapCategory.analyticsLabel,
                        "POI-Kategorie OFF | filter_click"
                    )
                }
            } else {
                BaseCategoryTracker.trackEvent(
                    EventCategory.MapInteraction,
                    newSelectedMapCategory.analyticsLabel,
                    "POI-Kategorie ON | filter_click"
                )
                // The bbox search is handed to setUIState as a block rather than called directly
                // here.
                owner.setUIState(MapPoisUIState.BottomSheetInitial) {
                    owner.searchInsideMapVisibleBbox()
                }
            }
        }
    }
}
