/*
 * Binds the new-list row. It shows no data and only wires a root click to the non-null onClick
 * given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements

import de.renmeno.mobile.travelsuite.databinding.ElementFavoritesNewListItemBinding
import core.base.ui.adapter.BindingViewHolder

class NewBookmarkListVH(
    binding: ElementFavoritesNewListItemBinding,
    private val onClick: () -> Unit,
) : BindingViewHolder<NewBookmarkListItem, ElementFavoritesNewListItemBinding>(binding) {

    override fun bind(dataItem: NewBookmarkListItem) {
        with(binding){
            root.setOnClickListener { onClick.invoke() }
        }
    }
}
