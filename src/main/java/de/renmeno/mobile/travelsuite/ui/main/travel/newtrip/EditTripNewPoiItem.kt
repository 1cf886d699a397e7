/*
 * List item view whose itemView reports taps through onItemClick. The bound data holds nothing and
 * is never read.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel.newtrip

import android.view.ViewGroup

import b.a.e.d.e_2

import de.renmeno.tourset.R

class EditTripNewPoiItem(parent: ViewGroup) :
	e_2<EditTripNewPoiItemData>(R.layout.element_edit_trip_new_poi, parent) {

	var onItemClick: (() -> Unit)? = null

	override fun bind(dataItem: EditTripNewPoiItemData) {
		itemView.setOnClickListener {
			onItemClick?.invoke()
		}
	}
}
