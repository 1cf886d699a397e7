/*
 * View holder for the new trip row, whose button runs the onClick function passed in at
 * construction.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.tourset.R as TourR

class TripsListNewTripVH(val parent: ViewGroup, val onClick: ()->Unit) : TypedViewHolder<TripListNewTripData>(TourR.layout.element_trip_list_new_item, parent) {
    override fun bind(dataItem: TripListNewTripData) {
        // The listener is set again on each bind and replaces the previous one.
        itemView.findViewById<AdacButton>(R.id.uiNewTripButton).setOnClickListener {
            onClick.invoke()
        }
    }
}
