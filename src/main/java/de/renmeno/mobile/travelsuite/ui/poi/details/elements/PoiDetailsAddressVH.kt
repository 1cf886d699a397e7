/*
 * Binds an address row with a place icon and no action icon, and falls back to a placeholder when
 * there is no address text.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements

import app.resources3.DrawableIds
import app.resources3.StringIds
import app.ui.binding.ActionViewFrameBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailAddressItem
import core.base.ui.adapter.BindingViewHolder

class PoiDetailsAddressVH(binding: ActionViewFrameBinding, private val onClick : (PoiDetailAddressItem)->Unit) :
    BindingViewHolder<PoiDetailAddressItem, ActionViewFrameBinding>(binding) {

    override fun bind(dataItem: PoiDetailAddressItem) {
        binding.actionView.setItemIcon(DrawableIds.ic_place_black_secondary)
        binding.actionView.setActionIcon(null)

        if (dataItem.addressTitle.isNotBlank() && !dataItem.addressSubtitle.isNullOrBlank()) {
            binding.actionView.setTitle(dataItem.addressTitle)
            binding.actionView.setSubtitle(dataItem.addressSubtitle)
        } else {
            // The subtitle is cleared so a recycled holder drops an old one; the title prefers
            // addressTitle, then addressSubtitle, then the unknown-address string, e.g. a blank
            // title with subtitle "Main St" gives the title "Main St" alone.
            binding.actionView.setSubtitle("")
            binding.actionView.setTitle(when {
                dataItem.addressTitle.isNotBlank() -> dataItem.addressTitle
                !dataItem.addressSubtitle.isNullOrBlank() -> dataItem.addressSubtitle
                else -> context.getString(StringIds.custom_poi_unknown_address)
            })
        }
    }

}
