/*
 * Binds a DTicketItem into a ticket row. The title comes from the ticket owner's name, falling
 * back to a not-activated title. The icon, status text, subtitle and their colors all come from
 * the item's status, and taps on the ripple view are forwarded to onClick with the bound item.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.util.ViewHelpers
import app.diff.BindingViewHolder
import app.resources3.StringIds
import app.ui.binding.TicketItemBinding

class DTicketItemVH(
        binding: TicketItemBinding,
        private val onClick: (DTicketItem) -> Unit
) : BindingViewHolder(binding) {

    override fun bind(dataItem: Any?) = bind(dataItem as DTicketItem)

    fun bind(dataItem: DTicketItem) {
        with(binding as TicketItemBinding) {
            // Example: with an owner present, the activated title is formatted with first then
            // last name. A null ticket or null owner selects the not-activated title.
            val ticketTitle = dataItem.ticket?.ticketOwner?.let {
                context.getString(StringIds.d_ticket_item_activated_ticket_title, it.firstName, it.lastName)
            } ?: context.getString(StringIds.d_ticket_item_not_activated_ticket_title)
            titleText.text = ticketTitle
            icon.setImageResource(dataItem.status.ticketBackgroundRes)

            statusText.apply {
                val statusText = dataItem.status.statusText?.resolve(this@DTicketItemVH.context)
                text = statusText
                // The status view is visible only when the status resolves to a text.
                ViewHelpers.setVisible(this, statusText != null)
            }

            // The color is set only when the status defines one; otherwise the view keeps whatever
            // color it already has.
            dataItem.status.statusTextColorRes?.let {
                ViewHelpers.setTextColorRes(statusText, it)
            }

            subtitleText.apply {
                text = dataItem.status.getSubtitleText(this@DTicketItemVH.context)?.resolve(this@DTicketItemVH.context)
            }

            dataItem.status.subtitleTextColorRes?.let {
                ViewHelpers.setTextColorRes(subtitleText, it)
            }

            // The listener is replaced on every bind, so a tap reports the item most recently
            // bound to this holder.
            rippleView.setOnClickListener {
                onClick(dataItem)
            }
        }
    }
}
