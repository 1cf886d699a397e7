/*
 * Renders the benefits entry. After casting the item and binding, it always hides the benefit view
 * and never reads the item's data.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.util.hide
import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementDticketBenefitsBinding

class DTicketBenefitsVH(
        binding: ElementDticketBenefitsBinding
) : BindingViewHolder(binding) {

    /**
     * Any argument other than a DTicketBenefitsItem, including null, makes this cast throw.
     */
    override fun bind(dataItem: Any?) = bind(dataItem as DTicketBenefitsItem)

    fun bind(dataItem: DTicketBenefitsItem) {
        with(binding as ElementDticketBenefitsBinding) {
            vTicketBenefit.hide()
        }
    }
}
