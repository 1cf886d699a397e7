/*
 * Binds a DTicketOverviewBannerItem by resolving its texts against the view context. The details
 * group is visible only when the item sets the buy flag, and action-button taps call
 * onBuyTicketClick without passing the item.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements

import app.util.ViewHelpers
import app.diff.BindingViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementDticketOverviewBannerBinding

class DTicketOverviewBannerVH(
        binding: ElementDticketOverviewBannerBinding,
        private val onBuyTicketClick: () -> Unit
) : BindingViewHolder(binding) {

    override fun bind(dataItem: Any?) = bind(dataItem as DTicketOverviewBannerItem)

    fun bind(dataItem: DTicketOverviewBannerItem) {
        with(binding as ElementDticketOverviewBannerBinding) {
            titleText.text = dataItem.title.resolve(context)
            // A null optional text clears the view instead of leaving a previous value.
            subtitleText.text = dataItem.subtitle?.resolve(context)
            footerText.text = dataItem.shortDescription?.resolve(context)

            ViewHelpers.setVisible(detailsGroup, dataItem.showBuyButtton)
            actionButton.setOnClickListener {
                onBuyTicketClick()
            }
        }
    }
}
