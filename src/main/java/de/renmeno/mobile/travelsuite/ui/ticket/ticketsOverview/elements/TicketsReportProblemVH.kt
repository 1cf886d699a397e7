/*
 * Binds the report-problem row by wiring its single action button to the callback.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementTicketReportProblemBinding

class TicketsReportProblemVH(
    binding: ElementTicketReportProblemBinding,
    private val onReportProblemClick: () -> Unit
) : BindingViewHolder(binding) {
    /**
     * Casts before delegating, so null or another item type throws.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as TicketsReportProblemItem)

    fun bind(dataItem: TicketsReportProblemItem) {
        binding as ElementTicketReportProblemBinding
        binding.actionButton.setOnClickListener { onReportProblemClick() }
    }
}
