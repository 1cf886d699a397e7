/*
 * Header row with no bound data; bind does nothing, so the row shows only what its layout defines.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import de.renmeno.mobile.travelsuite.databinding.ElementTripMoreSuggestionsHeaderBinding
import core.base.ui.adapter.BindingViewHolder

class TripMoreSuggestionsHeaderVH(
    binding: ElementTripMoreSuggestionsHeaderBinding
) : BindingViewHolder<TripMoreSuggestionsHeaderItem, ElementTripMoreSuggestionsHeaderBinding>(binding) {

    override fun bind(dataItem: TripMoreSuggestionsHeaderItem) {
        // NOOP
    }
}
