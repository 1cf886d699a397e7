/*
 * View holder for one trip segment row. It fills the place name, the optional country and the date
 * text, may attach a date check, and passes taps on the remove icon and on the date field to
 * callbacks set by the owner.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements

import core.base.ui.adapter.BindingViewHolder
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.databinding.ElementEditTripPoiItemBinding
import app.util.ViewUtils

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.shared.elements.Verification

class EditTripPoiItem(binding: ElementEditTripPoiItemBinding) : BindingViewHolder<TripSegment, ElementEditTripPoiItemBinding>(binding) {

    var onTripPoiRemove: ((TripSegment) -> Unit)? = null
    var onTripPoiDateSelect: ((TripSegment) -> Unit)? = null

    override fun bind(dataItem: TripSegment) {
        binding.tvTripPoiName.setText(dataItem.locationName)
        dataItem.country?.let {
            ViewUtils.show(binding.tvTripPoiLocation)
            binding.tvTripPoiLocation.setText(it)
        } ?: run { ViewUtils.hide(binding.tvTripPoiLocation) }
        binding.etTripPoiDate.setText(dataItem.tripDate())

        // Cleared on every bind because holders are reused; otherwise checks from earlier segments
        // would pile up.
        binding.etTripPoiDate.verifications.clear()
        if (dataItem.shouldValidate) {
            binding.etTripPoiDate.verifications.add(object : Verification {
                // The added check accepts any text. It is added only for segments flagged
                // shouldValidate, verifyContent(true) runs at once, and the timeframe-empty text
                // is set as its error resource.
                override val verificationMethod: (String?) -> Boolean = { true }
                override val errorMessage: String = ""
                override val errorMessageRes: Int? = StringIds.trip_edit_segment_timeframe_empty_error
            })
            binding.etTripPoiDate.verifyContent(true)
        }

        // Both listeners pass the segment captured at this bind, and are replaced when the holder
        // is bound again.
        binding.ivTripPoiRemove.setOnClickListener {
            onTripPoiRemove?.invoke(dataItem)
        }
        binding.etTripPoiDate.setOnClickListener {
            onTripPoiDateSelect?.invoke(dataItem)
        }
    }

}
