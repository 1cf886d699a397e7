package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import de.renmeno.mobile.travelsuite.databinding.ElementTripMoreSuggestionsHeaderBinding as LinearContainerBinding
import core.base.ui.adapter.BindingViewHolder

class TripMoreSuggestionsHeaderVH(
    binding: LinearContainerBinding
) : BindingViewHolder<TripMoreSuggestionsHeaderItem, LinearContainerBinding>(binding) {

    /**
     * The item carries no data, so there is nothing to bind.
     */
    override fun bind(dataItem: TripMoreSuggestionsHeaderItem) {
        // NOOP
    }
}
