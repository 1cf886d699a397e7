package de.renmeno.mobile.travelsuite.ui.poi.customPoi.elements

import de.renmeno.mobile.travelsuite.databinding.ElementFavoritesNewCustomPoiItemBinding as BasicRootBinding
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.NewCustomPoiListItem
import core.base.ui.adapter.BindingViewHolder

class NewCustomPoiListItemVH(binding: BasicRootBinding, private val onClick: () -> Unit) : BindingViewHolder<NewCustomPoiListItem, BasicRootBinding>(binding) {

    /**
     * The item's data is ignored; every bind sets the same callback on the container.
     */
    override fun bind(dataItem: NewCustomPoiListItem) {
        (this.binding as BasicRootBinding).itemContainer.setOnClickListener { onClick() }
    }

}
