/*
 * Shows the list row for adding a new custom poi and passes any tap on the whole row to the
 * onClick callback.
 */
package de.renmeno.mobile.travelsuite.ui.poi.customPoi

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.NewCustomPoiListItem
import de.renmeno.tourset.R

/**
 * ViewHolder class for a new custom poi list item.
 */
class NewCustomPoiListItemVH(
        val parent: ViewGroup,
        val onClick: () -> Unit) :
        TypedViewHolder<NewCustomPoiListItem>(R.layout.element_favorites_new_custom_poi_item, parent) {

    override fun bind(dataItem: NewCustomPoiListItem) {
        // bind reads nothing from dataItem; it only sets the row's click listener, which replaces
        // any earlier one on rebind.
        this.itemView.setOnClickListener {
            onClick()
        }
    }
}
