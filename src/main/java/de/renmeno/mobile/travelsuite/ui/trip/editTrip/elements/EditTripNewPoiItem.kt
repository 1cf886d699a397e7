package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.LinearRootBinding

class EditTripNewPoiItem(binding: LinearRootBinding) : BindingViewHolder<EditTripNewPoiItemData, LinearRootBinding>(binding) {

    var onItemClick: (() -> Unit)? = null

    override fun bind(dataItem: EditTripNewPoiItemData) {
        // The callback is read at click time, so it can be assigned after bind.
        itemView.setOnClickListener {
            onItemClick?.invoke()
        }
    }
}
