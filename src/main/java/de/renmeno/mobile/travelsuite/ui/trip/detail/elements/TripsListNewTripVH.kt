package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.ui.binding.ButtonFrameBinding2
import core.base.ui.adapter.BindingViewHolder

class TripsListNewTripVH(binding: ButtonFrameBinding2, private val onClick: () -> Unit) : BindingViewHolder<TripListNewTripData, ButtonFrameBinding2>(binding) {
    override fun bind(dataItem: TripListNewTripData) {
        // dataItem is unused; the button always calls the constructor's onClick.
        binding.button.setOnClickListener { onClick() }
    }
}
