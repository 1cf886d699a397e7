/*
 * Binds one segment as a button whose background and text colour show whether it is selected; a
 * click marks it selected and reports it. getPayload routes selection changes alone to the payload
 * bind, which restyles the button without resetting its text or listener.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import androidx.core.content.ContextCompat
import databinding.BottomsheetDestinationBinding
import core.base.ui.adapter.BindingViewHolder
import resources.R
import design.R as DesignR

class BottomSheetTripSegmentItemVH(
    binding: BottomsheetDestinationBinding,
    private val onClick: ((BottomSheetTripSegmentItem) -> Unit)?
) : BindingViewHolder<BottomSheetTripSegmentItem, BottomsheetDestinationBinding>(binding) {

    override fun getPayload(
        oldItem: BottomSheetTripSegmentItem,
        newItem: BottomSheetTripSegmentItem
    ): String? {
        if (oldItem.selected != newItem.selected) {
            return PAYLOAD_BOOKMARK
        }

        return null
    }

    override fun bind(dataItem: BottomSheetTripSegmentItem) {
        binding.btDestination.text = dataItem.tripSegment.locationName

        // Selected segments get the selected background with black text; the others get the plain
        // background with black_60 text.
        if (dataItem.selected) {
            binding.btDestination.setBackgroundResource(R.drawable.drawable_destination_background_selected)
            binding.btDestination.setTextColor(
                ContextCompat.getColor(context, DesignR.color.black)
            )
        } else {
            binding.btDestination.setBackgroundResource(R.drawable.drawable_destination_background)
            binding.btDestination.setTextColor(
                ContextCompat.getColor(context, DesignR.color.black_60)
            )
        }

        // The click sets selected on the item object and updates the background at once, before
        // the parent reacts; the text colour is left unchanged. Other buttons are not cleared
        // here. They change only when new selected flags arrive through a payload bind.
        binding.btDestination.setOnClickListener {
            dataItem.selected = true
            binding.btDestination.setBackgroundResource(R.drawable.drawable_destination_background_selected)

            onClick?.invoke(dataItem)
        }
    }

    override fun bind(dataItem: BottomSheetTripSegmentItem, payload: String) {
        // Repeats the styling from the full bind, so a selection change keeps the existing text
        // and click listener.
        if (payload == PAYLOAD_BOOKMARK) {
            if (dataItem.selected) {
                binding.btDestination.setBackgroundResource(R.drawable.drawable_destination_background_selected)
                binding.btDestination.setTextColor(
                    ContextCompat.getColor(context, DesignR.color.black)
                )
            } else {
                binding.btDestination.setBackgroundResource(R.drawable.drawable_destination_background)
                binding.btDestination.setTextColor(
                    ContextCompat.getColor(context, DesignR.color.black_60)
                )
            }
        }

        super.bind(dataItem, payload)
    }

    companion object {
        private const val PAYLOAD_BOOKMARK = "PAYLOAD_BOOKMARK"
    }
}
