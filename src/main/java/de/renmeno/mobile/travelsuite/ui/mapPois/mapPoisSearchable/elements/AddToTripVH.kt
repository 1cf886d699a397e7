/*
 * View holder that shows an AddToTripItem as a single text row. Its title formats the location
 * name into a localized string.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements

import core.base.ui.adapter.BindingViewHolder
import app.resources3.StringIds
import app.ui.binding.ConstraintTextBinding

class AddToTripVH(binding: ConstraintTextBinding, private val onClick: () -> Unit) :
    BindingViewHolder<AddToTripItem, ConstraintTextBinding>(binding) {

    override fun bind(dataItem: AddToTripItem) {
        binding.titleText.text = context.getString(StringIds.trip_add_x_to_trip, dataItem.locationName)
        // The callback receives no item argument.
        binding.rootView.setOnClickListener { onClick() }
    }

}
