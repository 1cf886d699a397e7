package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.util.ViewHelpers
import core.base.ui.adapter.BindingViewHolder
import app.ui.binding.ActionPanelBinding

class DTicketOverviewBannerVH(
        binding: ActionPanelBinding,
        private val onBuyTicketClick: () -> Unit
) : BindingViewHolder<DTicketOverviewBannerItem, ActionPanelBinding>(binding) {

    override fun bind(dataItem: DTicketOverviewBannerItem) {
        with(binding as ActionPanelBinding) {
            subtitleText.text = dataItem.title.asText(context)
            titleText.text = dataItem.subtitle?.asText(context)
            footerText.text = dataItem.shortDescription?.asText(context)

            // showBuyButtton is true only for bannerWithoutActiveTickets.
            ViewHelpers.setVisible(detailsGroup, dataItem.showBuyButtton)
            actionButton.setOnClickListener {
                onBuyTicketClick()
            }
        }
    }
}
