/*
 * Binds the "new custom POI" list entry; the data item is ignored and only the container click is
 * wired to the callback given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi.elements

import de.renmeno.mobile.travelsuite.databinding.ElementFavoritesNewCustomPoiItemBinding
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.NewCustomPoiListItem
import core.base.ui.adapter.BindingViewHolder

class NewCustomPoiListItemVH(binding: ElementFavoritesNewCustomPoiItemBinding, private val onClick: () -> Unit) : BindingViewHolder<NewCustomPoiListItem, ElementFavoritesNewCustomPoiItemBinding>(binding) {

    override fun bind(dataItem: NewCustomPoiListItem) {
        (this.binding as ElementFavoritesNewCustomPoiItemBinding).itemContainer.setOnClickListener { onClick() }
    }

}
