/*
 * Renders one destination chip that shows the segment's location name and is styled by the item's
 * selected flag. The full bind sets the text, the style and a click listener. The payload bind
 * only restyles, and only when getPayload reports that the flag differs between the old and new
 * item. A click marks this item selected, restyles the chip at once and then hands the item to the
 * optional callback. Clearing the flag on other items is left to whoever receives that callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R

class BottomSheetTripDestinationItemVH(parent: ViewGroup, val onClick: ((BottomSheetTripDestinationItem) -> Unit)?) :
    TypedViewHolder<BottomSheetTripDestinationItem>(R.layout.element_shared_bottomsheet_destination, parent) {

    companion object {
        private const val PAYLOAD_BOOKMARK = "PAYLOAD_BOOKMARK"
    }

    /**
     * Only a change of the selected flag yields a payload; a differing location name alone returns
     * null here.
     */
    override fun getPayload(oldItem: BottomSheetTripDestinationItem, newItem: BottomSheetTripDestinationItem): String? {
        val bookmarkChanged = oldItem.selected != newItem.selected
        return if (bookmarkChanged) PAYLOAD_BOOKMARK else null
    }

    override fun bind(dataItem: BottomSheetTripDestinationItem) {
        itemView.findViewById<AppCompatTextView>(id.btDestination).text = dataItem.tripSegment.locationName

        // Selected gets the highlighted background with black text; unselected gets the plain
        // background with the dimmer black_60 text.
        if (dataItem.selected) {
            itemView.findViewById<AppCompatTextView>(id.btDestination)
                .setBackgroundResource(R.drawable.drawable_destination_background_selected)
            itemView.findViewById<AppCompatTextView>(id.btDestination)
                .setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            itemView.findViewById<AppCompatTextView>(id.btDestination)
                .setBackgroundResource(R.drawable.drawable_destination_background)
            itemView.findViewById<AppCompatTextView>(id.btDestination)
                .setTextColor(ContextCompat.getColor(context, R.color.black_60))
        }

        // The listener captures this dataItem, so a recycled holder keeps acting on the old item
        // until bind runs again.
        itemView.findViewById<AppCompatTextView>(id.btDestination).setOnClickListener {
            // The flag is only ever set to true here, so a second click on an already selected
            // chip still fires the callback.
            dataItem.selected = true
            itemView.findViewById<AppCompatTextView>(id.btDestination)
                .setBackgroundResource(R.drawable.drawable_destination_background_selected)
            itemView.findViewById<AppCompatTextView>(id.btDestination)
                .setTextColor(ContextCompat.getColor(context, R.color.black))
            onClick?.invoke(dataItem)
        }
    }

    /**
     * The text and click listener from the last full bind stay as they are; a payload other than
     * PAYLOAD_BOOKMARK changes no styling.
     */
    override fun bind(dataItem: BottomSheetTripDestinationItem, payload: String) {
        when (payload) {
            PAYLOAD_BOOKMARK -> {
                if (dataItem.selected) {
                    itemView.findViewById<AppCompatTextView>(id.btDestination)
                        .setBackgroundResource(R.drawable.drawable_destination_background_selected)
                    itemView.findViewById<AppCompatTextView>(id.btDestination)
                        .setTextColor(ContextCompat.getColor(context, R.color.black))
                } else {
                    itemView.findViewById<AppCompatTextView>(id.btDestination)
                        .setBackgroundResource(R.drawable.drawable_destination_background)
                    itemView.findViewById<AppCompatTextView>(id.btDestination)
                        .setTextColor(ContextCompat.getColor(context, R.color.black_60))
                }
            }
        }
        // The base implementation runs after the restyle, for every payload value, matched or not.
        super.bind(dataItem, payload)
    }
}
