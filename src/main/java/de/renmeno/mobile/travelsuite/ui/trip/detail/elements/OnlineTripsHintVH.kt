/*
 * Holds the hint row's panel binding; binding an item changes nothing, so the panel shows as
 * inflated.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ConstraintPanelBinding

class OnlineTripsHintVH(binding: ConstraintPanelBinding) :
    BindingViewHolder<OnlineTripsHintItem, ConstraintPanelBinding>(binding) {

    override fun bind(dataItem: OnlineTripsHintItem) {
    }
}
