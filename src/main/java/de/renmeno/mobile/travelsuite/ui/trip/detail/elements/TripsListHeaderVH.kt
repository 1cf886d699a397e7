/*
 * Binds a trip list header row, putting titleRes into secondText and subtitleRes into firstText.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.ui.binding.TwoTextBinding
import core.base.ui.adapter.BindingViewHolder

class TripsListHeaderVH(binding: TwoTextBinding) : BindingViewHolder<TripListHeaderData, TwoTextBinding>(binding) {
    override fun bind(dataItem: TripListHeaderData) {
        binding.secondText.setText(dataItem.titleRes)
        binding.firstText.setText(dataItem.subtitleRes)
    }
}
