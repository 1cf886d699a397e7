package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements

import core.base.ui.adapter.BindingViewHolder
import app.resources3.StringIds2
import app.ui.binding.SearchFieldBinding
import app.util.ViewUtils

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.shared.elements.VerificationData

class EditTripPoiItem(binding: SearchFieldBinding) : BindingViewHolder<TripSegment, SearchFieldBinding>(binding) {

    var onTripPoiRemove: ((TripSegment) -> Unit)? = null
    var onTripPoiDateSelect: ((TripSegment) -> Unit)? = null

    override fun bind(dataItem: TripSegment) {
        binding.subtitleText.setText(dataItem.locationName)
        dataItem.country?.let {
            ViewUtils.show(binding.titleText)
            binding.titleText.setText(it)
        } ?: run { ViewUtils.hide(binding.titleText) }
        binding.searchInput.setText(dataItem.tripDate())

        // View holders are recycled, so rules from the item bound earlier are cleared before new
        // ones are added.
        binding.searchInput.verifications.clear()
        if (dataItem.shouldValidate) {
            binding.searchInput.verifications.add(VerificationData({ true }, StringIds2.trip_edit_segment_timeframe_empty_error))
            binding.searchInput.verifyContent(true)
        }

        binding.searchIcon.setOnClickListener {
            onTripPoiRemove?.invoke(dataItem)
        }
        // Listeners are set again on every bind so they capture the item currently bound.
        binding.searchInput.setOnClickListener {
            onTripPoiDateSelect?.invoke(dataItem)
        }
    }

}
