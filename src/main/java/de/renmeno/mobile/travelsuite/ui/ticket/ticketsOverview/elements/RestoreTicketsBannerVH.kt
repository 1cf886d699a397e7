/*
 * Binds the restore-tickets banner row, which shows no data and only wires its two buttons to one
 * callback.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementRestoreTicketsBannerBinding

class RestoreTicketsBannerVH(
    binding: ElementRestoreTicketsBannerBinding,
    private val onRestoreTicketsClick: (Boolean) -> Unit
) : BindingViewHolder(binding) {

    /**
     * Casts before delegating, so a null or any other item type throws here.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as RestoreTicketsBannerItem)

    fun bind(dataItem: RestoreTicketsBannerItem) {
        binding as ElementRestoreTicketsBannerBinding
        binding.secondaryButton.setOnClickListener { onRestoreTicketsClick(false) }
        // The primary button passes true and the secondary button passes false, so the caller
        // tells the choices apart by this flag.
        binding.primaryButton.setOnClickListener { onRestoreTicketsClick(true) }
    }
}
