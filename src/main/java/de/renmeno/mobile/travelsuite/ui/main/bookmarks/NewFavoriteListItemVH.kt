/*
 * Binds the data-free new-list row, forwarding every tap on the row to the supplied click
 * callback. The item itself carries nothing to display.
 */
package de.renmeno.mobile.travelsuite.ui.main.bookmarks

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.tourset.R

class NewFavoriteListItemVH(val parent: ViewGroup, val onClick: () -> Unit) :
    TypedViewHolder<NewFavoriteListItem>(R.layout.element_favorites_new_list_item, parent) {
    override fun bind(dataItem: NewFavoriteListItem) {
        itemView.setOnClickListener {
            onClick()
        }
    }
}
