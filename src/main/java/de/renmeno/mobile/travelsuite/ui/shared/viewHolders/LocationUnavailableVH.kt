/*
 * Binds a location-unavailable row: the item's LocationReason supplies both the message and button
 * text resources, and a button click hands that reason to onClick.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ElementLocationUnavailableBinding
import location.LocationReason

class LocationUnavailableVH(
    binding : ElementLocationUnavailableBinding,
    private val onClick : (reason : LocationReason) -> Unit
) : BindingViewHolder<LocationUnavailableItem, ElementLocationUnavailableBinding>(binding) {

    override fun bind(dataItem: LocationUnavailableItem) {
        binding.button.setText(dataItem.reason.positiveButtonRes)
        binding.text.setText(dataItem.reason.messageRes)
        // Replaces any listener from an earlier bind.
        binding.button.setOnClickListener { onClick(dataItem.reason) }
    }
}
