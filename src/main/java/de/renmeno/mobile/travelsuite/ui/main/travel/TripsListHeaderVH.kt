/*
 * View holder that inflates the trip list header layout and shows the header text from the bound
 * item's string resource.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R
import de.renmeno.tourset.R as TourR

class TripsListHeaderVH(val parent: ViewGroup) : TypedViewHolder<TripListHeaderData>(TourR.layout.element_trip_list_header, parent) {

    override fun bind(dataItem: TripListHeaderData) {
        // The safe call skips setting the text if the layout has no such view.
        itemView.findViewById<AppCompatTextView?>(R.id.tvHeaderTitle)?.setText(dataItem.textRes)
    }
}
