/*
 * Renders one category entry of the horizontal quick-navigation list. A full bind sets the icon,
 * the optional label and the selected state. When only isSelected changes, getPayload reports it
 * so the partial bind updates just that state and the click handler. A click sends a copy of the
 * bound item, with isSelected flipped, to the listener.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ElementPoiQuickNavigationItemBinding
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryItem

/**
 *
 * @param binding the binding of an ElementPoiQuickNavigationItemBinding.
 * @param quickNavigationItemListener a lambda which property will be called when the item is clicked
 *                                    with a CategoryItem where isSelected is inverted
 */
class QuickNavigationItemViewHolder(
    binding: ElementPoiQuickNavigationItemBinding,
    private val quickNavigationItemListener: (CategoryItem) -> Unit
) : BindingViewHolder<CategoryItem, ElementPoiQuickNavigationItemBinding>(binding) {

    companion object {
        internal const val PAYLOAD_SELECTION = "PAYLOAD_SELECTION"
    }

    /**
     * Returns PAYLOAD_SELECTION only when isSelected differs; every other difference, or none,
     * yields null.
     */
    override fun getPayload(oldItem: CategoryItem, newItem: CategoryItem): String? {
        return if (newItem.isSelected != oldItem.isSelected) {
            PAYLOAD_SELECTION
        } else {
            null
        }
    }

    override fun bind(dataItem: CategoryItem) {
        binding.iconImage.setImageResource(dataItem.mapCategory.iconResId)
        // textRes is nullable; when it is null the label text is set to null and cleared.
        binding.labelText.text = dataItem.mapCategory.textRes?.let {
            context.getString(it)
        }
        binding.iconImage.isSelected = dataItem.isSelected

        // The bound item is never mutated; tapping an item with isSelected=false emits a copy with
        // isSelected=true.
        binding.rootView.setOnClickListener { quickNavigationItemListener(dataItem.copy(isSelected = !dataItem.isSelected)) }
    }

    override fun bind(dataItem: CategoryItem, payload: String) {
        when (payload) {
            PAYLOAD_SELECTION -> {
                binding.iconImage.isSelected = dataItem.isSelected
                // Re-registered because the earlier lambda captured the old dataItem; without
                // this, a second tap would resend the stale inverted state.
                binding.rootView.setOnClickListener { quickNavigationItemListener(dataItem.copy(isSelected = !dataItem.isSelected)) }
            }
        }
    }

    override fun recycleView() {}
}
