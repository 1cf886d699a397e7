/*
 * Binds the subscription actions row, which carries no data and routes each of its two buttons to
 * its own callback.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementSubscriptionActionsBinding

class SubscriptionActionsVH(
    binding: ElementSubscriptionActionsBinding,
    private val onBuyTicketClick: () -> Unit,
    private val onManageSubscriptionClick: () -> Unit
) : BindingViewHolder(binding) {
    /**
     * Casts before delegating, so null or another item type throws.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as SubscriptionActionsItem)

    fun bind(dataItem: SubscriptionActionsItem) {
        // This cast smart-casts the untyped binding so the generated button fields can be reached,
        // and it fails fast if another binding type was supplied.
        binding as ElementSubscriptionActionsBinding
        binding.primaryButton.setOnClickListener { onBuyTicketClick() }
        binding.actionButton.setOnClickListener { onManageSubscriptionClick() }
    }
}
