/*
 * Turns the stream of subscription wrappers from the use case into list items that show only
 * expired tickets, and exposes them as a StateFlow for a screen. Each upstream emission is rebuilt
 * into a full item list by createItemsForSubscriptions and wrapped in MapDataLoaded. Until the
 * first emission arrives, collectors see MapLoading. Sharing starts eagerly in viewModelScope, so
 * the upstream is collected as soon as the view model exists, whether or not anyone collects
 * items.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import state.MapEvent.MapDataLoaded
import state.MapEvent
import state.MapEvent.MapLoading

import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionWrapper
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllSubscriptionsWithOnlineCouponUseCase
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsSectionHeaderItem

import app.diff.ItemDiffCallback
import resources.R

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ExpiredTicketsViewModel(
    getAllSubscriptionsWithOnlineCouponUseCase: GetAllSubscriptionsWithOnlineCouponUseCase,
) : ViewModel() {

    /**
     * Stays subscribed until viewModelScope is cancelled. A collector always gets the latest list,
     * and each new upstream emission replaces the whole list rather than patching it.
     */
    val items: StateFlow<MapEvent<List<ItemDiffCallback>>> =
        getAllSubscriptionsWithOnlineCouponUseCase()
            .map { subscriptionWrappers ->
                val items = createItemsForSubscriptions(subscriptionWrappers = subscriptionWrappers)
                MapDataLoaded(data = items)
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = MapLoading()
            )

    private fun createItemsForSubscriptions(
        subscriptionWrappers: List<TicketSubscriptionWrapper>
    ): List<ItemDiffCallback> {
        // The order is a medium spacer, then the expired-tickets header, then the expired items of
        // each wrapper in input order. With an empty wrapper list, or no expired items, the list
        // still holds the spacer and the header.
        return mutableListOf<ItemDiffCallback>().also { list ->
            list.add(EmptySpaceItem(heightDimenRes = R.dimen.margin_padding_size_medium))
            list.add(TicketsSectionHeaderItem.headerExpiredTickets)
            // One wrapper can yield several items, and only those with Expired status are kept
            // before flattening. For example, wrappers yielding [active, expired] and [expired]
            // leave two ticket items after the header.
            list.addAll(
                subscriptionWrappers
                    .map { subscriptionWrapper ->
                        DTicketItem.createVHItemsFromSubscriptionWrapper(
                            subscriptionWrapper = subscriptionWrapper
                        ).filter { item ->
                            item.status is TicketSubscriptionStatus.Expired
                        }
                    }
                    .flatten()
            )
        }
    }
}
