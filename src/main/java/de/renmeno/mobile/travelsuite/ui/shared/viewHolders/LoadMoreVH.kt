/*
 * Binds a load-more row for any LoadMoreItem subtype T, so the click callback receives the bound
 * item with its concrete type.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.util.extensions.setDividersVisible
import de.renmeno.mobile.travelsuite.databinding.ElementSharedLoadMoreBinding

class LoadMoreVH<T : LoadMoreItem>(
    binding : ElementSharedLoadMoreBinding,
    private val onClick : (item : T) -> Unit
) : BindingViewHolder<T, ElementSharedLoadMoreBinding>(binding) {

    override fun bind(dataItem: T) {
        binding.button.setOnClickListener { onClick(dataItem) }
        binding.button.setText(dataItem.buttonStringRes)

        // Divider visibility follows the item's showDividers on every bind.
        binding.included.root.setDividersVisible(dataItem.showDividers)
    }
}
