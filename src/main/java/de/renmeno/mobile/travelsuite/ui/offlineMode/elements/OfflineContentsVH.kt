/*
 * Binds an OfflineContentsItem to a two-action button layout. The first action shows the ticket
 * count and opens tickets, and the second shows the downloaded-trip count and opens trips.
 */
package de.renmeno.mobile.travelsuite.ui.offlineMode.elements

import app.diff.BindingViewHolder
import app.resources3.PluralsIds
import app.ui.binding.ActionButtonsBinding

class OfflineContentsVH(
        binding: ActionButtonsBinding,
        private val onTicketsClick: () -> Unit,
        private val onTripsClick: () -> Unit,
) : BindingViewHolder(binding) {
    override fun bind(dataItem: Any?) {
        bind(dataItem as OfflineContentsItem)
    }

    fun bind(dataItem: OfflineContentsItem) {
        updateTicketsSections(dataItem.numOfTickets)
        updateTripsSections(dataItem.numOfOfflineTrips)
    }

    private fun updateTicketsSections(numOfTickets: Int) = with(binding as ActionButtonsBinding){
        firstAction.setOnClickListener { onTicketsClick() }

        // The count is passed twice: once to pick the plural form and once as the format argument.
        // So 1 gives the singular string, and 3 gives the plural string with 3 filled in.
        firstAction.setSubtitle(context.resources.getQuantityString(PluralsIds.x_active_tickets, numOfTickets, numOfTickets))
    }

    private fun updateTripsSections(numOfOfflineTrips: Int) = with(binding as ActionButtonsBinding){
        secondAction.setOnClickListener { onTripsClick() }

        secondAction.setSubtitle(context.resources.getQuantityString(PluralsIds.x_downloaded_trips, numOfOfflineTrips, numOfOfflineTrips))
    }
}
