/*
 * Binds a CategoryNavigationBarItem to the navigation bar inside the list row and forwards
 * category taps to the listener passed in by the constructor. A full bind sets the items, the
 * divider flag and the listener. getPayload marks an item whose contents changed, and the
 * two-argument bind uses that mark to refresh only the category items.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementPoiCategoryNavigationBinding
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryNavigationBarItem

class CategoryNavigationBarVH(
    binding: ElementPoiCategoryNavigationBinding,
    private val quickNavigationItemClickListener: (CategoryItem) -> Unit
) : BindingViewHolder<CategoryNavigationBarItem, ElementPoiCategoryNavigationBinding>(binding) {

    override fun bind(dataItem: CategoryNavigationBarItem) {
        with(binding) {
            navigationBar.setCategoryItems(dataItem.items)
            navigationBar.setShowDivider(dataItem.showDividers)
            navigationBar.setCategoryClickListener(quickNavigationItemClickListener)
        }
    }

    override fun getPayload(
        oldItem: CategoryNavigationBarItem,
        newItem: CategoryNavigationBarItem
    ): String? {
        // Returns null when the contents match, so an unchanged item gets no partial update.
        return if (!newItem.areContentsTheSame(oldItem)) PAYLOAD_CATEGORY_CHANGED else null
    }

    /**
     * Refreshes only the items, so the dividers and listener set by an earlier full bind stay as
     * they were.
     */
    override fun bind(dataItem: CategoryNavigationBarItem, payload: String) {
        if (payload == PAYLOAD_CATEGORY_CHANGED) {
            binding.navigationBar.setCategoryItems(dataItem.items)
        }
    }

    companion object {
        private const val PAYLOAD_CATEGORY_CHANGED = "PAYLOAD_CATEGORY_CHANGED"
    }
}
