/*
 * Binds one bookmark list row: its icon, title and POI count. Row taps are forwarded, with the
 * bound item, to the optional onPlanClick.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements

import de.renmeno.mobile.travelsuite.databinding.ElementFavoritesListItemBinding
import core.base.ui.adapter.BindingViewHolder
import resources.R

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkListItem

class BookmarkListItemVH(
    binding: ElementFavoritesListItemBinding,
    private val onPlanClick: ((BookmarkListItem) -> Unit)?,
) : BindingViewHolder<BookmarkListItem, ElementFavoritesListItemBinding>(binding) {

    override fun bind(dataItem: BookmarkListItem) {
        with(binding) {
            ivPlanIcon.setImageResource(dataItem.getIconRes())
            subtitleText.text = dataItem.getTitle(context)
            // A size of 3 formats x_favorites with 3, while a size of 0 or less shows
            // favorite_item_no_places instead.
            titleText.text = if (dataItem.size > 0) {
                context.getString(R.string.x_favorites, dataItem.size)
            } else {
                context.getString(R.string.favorite_item_no_places)
            }
            // A null onPlanClick leaves taps without effect.
            root.setOnClickListener { onPlanClick?.invoke(dataItem) }
        }
    }
}
