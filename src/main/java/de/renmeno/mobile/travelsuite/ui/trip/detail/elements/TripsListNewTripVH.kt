/*
 * Binds the new-trip row, wiring its button to the onClick given at construction. Nothing in the
 * data item is read.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.ui.binding.ElementTripListNewItemBinding
import core.base.ui.adapter.BindingViewHolder

class TripsListNewTripVH(binding: ElementTripListNewItemBinding, private val onClick: () -> Unit) : BindingViewHolder<TripListNewTripData, ElementTripListNewItemBinding>(binding) {
    override fun bind(dataItem: TripListNewTripData) {
        binding.button.setOnClickListener { onClick() }
    }
}
