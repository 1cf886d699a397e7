/*
 * View holder for the "add new" row: bind ignores its data item and only makes a tap on the whole
 * row call onItemClick.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementEditTripNewPoiBinding

class EditTripNewPoiItem(binding: ElementEditTripNewPoiBinding) : BindingViewHolder<EditTripNewPoiItemData, ElementEditTripNewPoiBinding>(binding) {

    var onItemClick: (() -> Unit)? = null

    override fun bind(dataItem: EditTripNewPoiItemData) {
        itemView.setOnClickListener {
            onItemClick?.invoke()
        }
    }
}
