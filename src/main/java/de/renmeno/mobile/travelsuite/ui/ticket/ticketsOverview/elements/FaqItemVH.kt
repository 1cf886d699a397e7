/*
 * Shows one FAQ entry as a list row whose answer text is collapsed or expanded. A full bind sets
 * both texts, the click listener and the expand state. When only the expanded flag changes,
 * getPayload returns a payload, and the payload bind then re-applies just the visibility and icon
 * rotation.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import core.base.ui.adapter.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementFaqItemBinding
import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.data.faq.FaqItem

class FaqItemVH(
    binding: ElementFaqItemBinding,
    private val onExpand: (FaqItem) -> Unit
) : BindingViewHolder<FaqItem, ElementFaqItemBinding>(binding) {

    /**
     * Holds the item from the latest bind of either kind, so a click always reports the item
     * currently shown, not the one present when the listener was set.
     */
    private var _dataItem: FaqItem? = null

    override fun bind(dataItem: FaqItem) {
        _dataItem = dataItem

        // The answer goes into titleText, the view that updateExpandState shows or hides, so the
        // answer is the collapsible part and the title stays visible.
        binding.titleText.setText(dataItem.answer)
        binding.subtitleText.setText(dataItem.title)
        binding.contentLayout.setOnClickListener {
            _dataItem?.let { onExpand(it) }
        }

        updateExpandState(dataItem.expanded)
    }

    /**
     * Only the expand payload is handled; any other payload string updates _dataItem and leaves
     * the views as they are.
     */
    override fun bind(dataItem: FaqItem, payload: String) {
        this._dataItem = dataItem
        when (payload) {
            PAYLOAD_ITEM_EXPAND_CHANGED -> {
                updateExpandState(dataItem.expanded)
            }
        }
    }

    private fun updateExpandState(expanded: Boolean) {
        if (expanded) {
            ViewUtils.show(binding.titleText)
            // The icon turns 180 degrees when expanded and back to 0 when collapsed.
            binding.iconImage.setRotation(180f)
        } else {
            ViewUtils.hide(binding.titleText)
            binding.iconImage.setRotation(0f)
        }

    }

    override fun getPayload(oldItem: FaqItem, newItem: FaqItem): String? {
        return when {
            // Any other difference, such as a changed title, gives null here.
            oldItem.expanded != newItem.expanded -> PAYLOAD_ITEM_EXPAND_CHANGED
            else -> null
        }
    }

    companion object {
        private const val PAYLOAD_ITEM_EXPAND_CHANGED = "PAYLOAD_ITEM_EXPAND_CHANGED"
    }
}
