/*
 * Binds one bookmark list entry to a recycled row view. It sets the icon and title, shows either a
 * pluralized count of places or a fixed no-places text, and forwards taps on the row to the
 * optional click callback.
 */
package de.renmeno.mobile.travelsuite.ui.main.bookmarks

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkModelData
import de.renmeno.tourset.R

import shared.util.extensions.view.common.setIconResource

class FavoriteListItemVH(val parent: ViewGroup, val onPlanClick: ((BookmarkModelData) -> Unit)?) :
    TypedViewHolder<BookmarkModelData>(R.layout.element_favorites_list_item, parent) {
    override fun bind(dataItem: BookmarkModelData) {
        itemView.findViewById<AppCompatImageView>(id.ivPlanIcon).setIconResource(dataItem.getIconRes())
        itemView.findViewById<AppCompatTextView>(id.tvPlanTitle)
            .text = dataItem.getTitle(context)

        itemView.findViewById<AppCompatTextView>(id.tvPlanSize)
            .text = if (dataItem.size > 0) {
            context.resources.getQuantityString(R.plurals.x_places, dataItem.size, dataItem.size)
        } else {
            context.getString(R.string.favorite_item_no_places)
        }

        // The listener is reassigned on every bind so that a recycled row reports its current
        // item. With a null callback, taps do nothing.
        itemView.setOnClickListener {
            onPlanClick?.invoke(dataItem)
        }
    }
}
