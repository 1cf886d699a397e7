/*
 * Builds the offline-contents explore request from two live counts: completed offline trips, read
 * from a reactive-streams source turned into a flow, and ticket subscriptions that have not
 * expired. They are joined with combine, which emits nothing until each source has produced a
 * value and then emits a fresh item whenever either count changes.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.models.DownloadStatus
import de.renmeno.mobile.travelsuite.ui.offlineMode.elements.OfflineContentsItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

class GetExploreOfflineContentRequestUseCase(
    private val offlineTripRepository: OfflineTripRepository,
    private val ticketSubscriptionRepository: TicketSubscriptionRepository
) {
    operator fun invoke(): ExploreRequest<OfflineContentsItem> {
        val requestType = RequestType.OFFLINE_CONTENTS
        val offlineTripsFlow = offlineTripRepository.getNumOfOfflineTrips(DownloadStatus.Completed).asFlow()
        val ticketsFlow = ticketSubscriptionRepository.getAllTicketSubscriptionFlow()
            .map { list -> list.count { it.getStatus() !is TicketSubscriptionStatus.Expired } }
        val combinedFlow = combine(offlineTripsFlow, ticketsFlow) { numOfOfflineContent, numOfTickets ->
            OfflineContentsItem(numOfTickets, numOfOfflineContent!!)
        }
        // Unlike the other builders, this one hands the converter a flow that is already built
        // rather than a block.
        return RequestConverter.convertFlowToRequest(combinedFlow, requestType)
    }
}
