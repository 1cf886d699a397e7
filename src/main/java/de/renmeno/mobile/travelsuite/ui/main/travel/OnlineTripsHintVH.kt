/*
 * View holder that inflates the online trips hint layout; binding sets no per-item values.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.tourset.R

class OnlineTripsHintVH (val parent: ViewGroup) : TypedViewHolder<OnlineTripsHintItem>(R.layout.item_online_trips_hint,parent) {
    override fun bind(dataItem: OnlineTripsHintItem) {
    }
}
