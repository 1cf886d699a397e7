package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements

import app.ui.binding.LayoutRootBinding
import core.base.ui.adapter.BindingViewHolder

class NewBookmarkListVH(
    binding: LayoutRootBinding,
    private val onClick: () -> Unit,
) : BindingViewHolder<NewBookmarkListItem, LayoutRootBinding>(binding) {

    /**
     * The item carries no data, so binding only sets the click handler.
     */
    override fun bind(dataItem: NewBookmarkListItem) {
        with(binding){
            root.setOnClickListener { onClick.invoke() }
        }
    }
}
