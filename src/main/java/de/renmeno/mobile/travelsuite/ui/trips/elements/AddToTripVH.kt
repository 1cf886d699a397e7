/*
 * Shows a row that offers to add a place to the trip, with the item's location name filled into
 * the string, and runs the given callback when the row is tapped.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.AddToTripItem
import de.renmeno.tourset.R as TourR

class AddToTripVH(
    parent: ViewGroup,
    private val onClick: () -> Unit
) : TypedViewHolder<AddToTripItem>(TourR.layout.element_trip_add_to_trip, parent) {
    override fun bind(dataItem: AddToTripItem) {
        itemView.findViewById<AppCompatTextView>(R.id.uiAddToTripText).text =
            context.getString(TourR.string.trip_add_x_to_trip, dataItem.locationName)
        // Each bind sets a new listener in place of the old one. The callback takes no arguments,
        // so it is not told which item was tapped.
        itemView.setOnClickListener {
            onClick()
        }
    }
}
