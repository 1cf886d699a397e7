/*
 * Builds the ticket overview list as one flat list of list items and publishes it through a state
 * flow that starts as loading. At creation the view model loads the FAQ entries, then watches the
 * profile stream for login state. For each login state it combines the subscription-derived ticket
 * sections with the FAQ section, and appends a report-problem entry when logged in. FAQ toggles,
 * subscription refreshes and report-file requests feed back into this pipeline or into a separate
 * shared flow.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthSession
import app.auth2.NoOpResult
import de.renmeno.mobile.travelsuite.data.faq.FaqItem
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionWrapper
import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.TicketPurchaseTutorials
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllSubscriptionsWithOnlineCouponUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetDTicketFaqItemsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetTicketsProblemReportFileUrlUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.UpdateAndReactivateAllSubscriptionsUseCase
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketBenefitsItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketOverviewBannerItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.ExpiredTicketsHeaderItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.RestoreTicketsBannerItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.SubscriptionActionsItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsReportProblemItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsSectionHeaderItem
import de.renmeno.mobile.travelsuite.util.kotlin.coroutine.tryEmitAsLoadableData
import app.diff.ItemDiffCallback
import app.resources6.DimenIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import app.listing.DividerSize
import app.listing.ListSectionDividerItem
import state.MapEvent.MapDataLoaded
import state.MapEvent
import state.MapEvent.MapIdle
import state.MapEvent.MapLoading
import app.resources3.StringIds
import textutil.toResolvableText

class TicketsOverviewViewModel(
    private val app: Application,
    private val getAllSubscriptionsWithOnlineCouponUseCase: GetAllSubscriptionsWithOnlineCouponUseCase,
    private val authRepository: AuthSession,
    private val updateAndReactivateAllSubscriptionsUseCase: UpdateAndReactivateAllSubscriptionsUseCase,
    private val getDTicketFaqItemsUseCase: GetDTicketFaqItemsUseCase,
    private val getTicketsProblemReportFileUrlUseCase: GetTicketsProblemReportFileUrlUseCase
) : ViewModel() {
    /**
     * Stays at MapLoading until the subscription flow and the FAQ flow have each produced a value
     * for the current login state.
     */
    private val _overviewItems = MutableStateFlow<MapEvent<List<ItemDiffCallback>>>(MapLoading())
    val overviewItems = _overviewItems.asStateFlow()

    private val _faqItems = MutableStateFlow<List<FaqItem>>(emptyList())
    /**
     * Stays MapIdle until the first profile emission, so callers of doAfterLoginStateLoaded get
     * nothing before then.
     */
    private val isLoggedState = MutableStateFlow<MapEvent<Boolean>>(MapIdle)
    /**
     * Uses a shared flow rather than a state flow, so each report-file result is delivered as an
     * event and no latest value is held for late collectors.
     */
    private val _ticketReportsFile = MutableSharedFlow<MapEvent<Uri>>()
    val ticketReportsFile = _ticketReportsFile.asSharedFlow()

    companion object {
        // Builds the layout used when no ticket is active or awaiting activation: the
        // no-active-tickets banner, then benefits, then optional expired and subscription
        // sections, then tutorials and the restore banner. For example, two expired tickets alone
        // give ExpiredTicketsHeaderItem(2) after a divider.
        private fun addEmptyStateItems(itemList: MutableList<ItemDiffCallback>, model: TicketsOverviewViewModel, expiredTickets: List<DTicketItem>, isLoggedIn: Boolean) {
            itemList.add(DTicketOverviewBannerItem.bannerWithoutActiveTickets)
            itemList.add(model.getDefaultDividerItem())
            itemList.add(DTicketBenefitsItem)

            // Only the count of expired tickets is shown here, never the expired ticket items
            // themselves.
            if (expiredTickets.isNotEmpty()) {
                itemList.add(model.getDefaultDividerItem())
                itemList += ExpiredTicketsHeaderItem(expiredTickets.size)
            }

            if (isLoggedIn) {
                itemList += SubscriptionActionsItem
            }

            itemList += model.getTutorialItems()

            itemList += model.getLargeDividerItem()
            itemList += RestoreTicketsBannerItem
        }

        // Builds the layout used when at least one ticket is active or awaiting activation, giving
        // each non-empty group its own header before its tickets.
        private fun addNotEmptyStateItems(itemList: MutableList<ItemDiffCallback>, model: TicketsOverviewViewModel, activeTickets: List<DTicketItem>, notActivatedTickets: List<DTicketItem>, expiredTickets: List<DTicketItem>, isLoggedIn: Boolean) {
            itemList.add(DTicketOverviewBannerItem.bannerWithActiveTickets)
            itemList.add(model.getDefaultDividerItem())

            if (activeTickets.isNotEmpty()) {
                itemList += TicketsSectionHeaderItem.headerActivatedTickets
                itemList += activeTickets
            }

            if (notActivatedTickets.isNotEmpty()) {
                itemList += TicketsSectionHeaderItem.headerNotActivatedTickets
                itemList += notActivatedTickets
            }

            // Unlike the empty layout, no divider precedes the expired header here.
            if (expiredTickets.isNotEmpty()) {
                itemList += ExpiredTicketsHeaderItem(expiredTickets.size)
            }

            if (isLoggedIn) {
                itemList += SubscriptionActionsItem
            }

            itemList += model.getTutorialItems()

            itemList += model.getLargeDividerItem()
            itemList += RestoreTicketsBannerItem
        }
    }

    init {
        viewModelScope.launch {
            // The FAQ fetch completes before profile collection starts, so the overview cannot
            // leave loading until FAQ items are loaded.
            val faqItems = getDTicketFaqItemsUseCase()
            _faqItems.emit(faqItems)
            // Each profile emission becomes a boolean that is true only when the result is a
            // NoOpResult. flatMapLatest then cancels the previous combined flow whenever that
            // boolean changes.
            authRepository.getProfile().asFlow().map { it is NoOpResult }
            .flatMapLatest { isLoggedIn ->
                isLoggedState.value = MapDataLoaded(isLoggedIn)
                // Computed once per login state and appended after the FAQ section, so the report
                // entry is always last.
                val reportProblemItems =
                    if (isLoggedIn) listOf(TicketsReportProblemItem) else emptyList()

                // combine waits for one value from each flow, then re-emits on any later
                // subscription or FAQ change. The FAQ state flow emits immediately, so
                // subscriptions decide the first emission.
                combine(
                    fetchOverviewItems(isLoggedIn),
                     getFaqItems(),
                ) { sections, faqItems ->
                    sections + faqItems + reportProblemItems
                }
            }.collectLatest { data ->
                _overviewItems.value = MapDataLoaded(data)
            }
        }
    }

    /**
     * Re-maps every subscription emission into list items, so ticket sections follow subscription
     * updates without any extra trigger.
     */
    private fun fetchOverviewItems(isLoggedIn: Boolean): Flow<List<ItemDiffCallback>> =
        getAllSubscriptionsWithOnlineCouponUseCase().map { allSubscriptions ->
            getItemsForSubscriptions(allSubscriptions, isLoggedIn)
        }

    private fun getItemsForSubscriptions(
        allSubscriptions: List<TicketSubscriptionWrapper>,
        isLoggedIn: Boolean
    ): List<ItemDiffCallback> {
        // One subscription wrapper can yield several ticket items, hence the flatten.
        val ticketItems =
            allSubscriptions.map { DTicketItem.createVHItemsFromSubscriptionWrapper(it) }.flatten()
        // Tickets whose status matches none of the three filters are left out of the list
        // entirely.
        val activeTickets = ticketItems.filter { it.status.isValidNowOrFuture() }
        val notActivatedTickets =
            ticketItems.filter { it.status is TicketSubscriptionStatus.RequiresFetchTicket || it.status is TicketSubscriptionStatus.RequiresActivation }
        val expiredTickets =
            ticketItems.filter { it.status is TicketSubscriptionStatus.Expired }

        val itemList = mutableListOf<ItemDiffCallback>()

        // Expired tickets alone do not count as content. With zero active and zero not-activated
        // tickets, the empty layout is used even if there are expired ones.
        if (activeTickets.isEmpty() && notActivatedTickets.isEmpty()) {
            addEmptyStateItems(itemList, this, expiredTickets, isLoggedIn)
        } else {
            addNotEmptyStateItems(
                itemList,
                this,
                activeTickets,
                notActivatedTickets,
                expiredTickets,
                isLoggedIn
            )
        }

        return itemList
    }

    private fun getDefaultDividerItem(): ListSectionDividerItem {
        return ListSectionDividerItem(
            marginTop = DimenIds.margin_padding_size_medium
        )
    }

    private fun getLargeDividerItem(): ListSectionDividerItem {
        return ListSectionDividerItem(
            marginTop = DimenIds.margin_padding_size_medium,
            dividerHeight = DividerSize.Large
        )
    }

    /**
     * Rebuilds the whole FAQ section on every _faqItems change: a large divider, a title header,
     * then the entries in their stored order, with each expanded state included.
     */
    private fun getFaqItems(): Flow<List<ItemDiffCallback>> {
        return _faqItems.map { faqItems ->
            mutableListOf<ItemDiffCallback>()
                .apply {
                    add(
                        ListSectionDividerItem(
                            marginTop = DimenIds.margin_padding_size_large,
                            dividerHeight = DividerSize.Large
                        )
                    )
                    add(
                        MainListTitleHeaderItem(
                            title = StringIds.d_ticket_overview_header_faq.toResolvableText(),
                            bottomMarginRes = DimenIds.margin_padding_size_xsmall
                        )
                    )
                    addAll(faqItems)
                }
        }
    }

    /**
     * Produces fresh divider and header instances on each call, and is called once per rebuilt
     * section list.
     */
    private fun getTutorialItems(): List<ItemDiffCallback> = mutableListOf<ItemDiffCallback>()
        .apply {
            add(getLargeDividerItem())
            add(
                MainListTitleHeaderItem(
                    title = StringIds.d_ticket_overview_tutorial_header_title.toResolvableText(),
                    topMarginRes = DimenIds.margin_padding_size_xlarge,
                    bottomMarginRes = DimenIds.margin_padding_size_small
                )
            )
            addAll(TicketPurchaseTutorials.getOverviewScreenTutorialSteps())
            add(EmptySpaceItem(DimenIds.margin_padding_size_large))
        }

    /**
     * Runs the callback at once only if login state has already loaded. Otherwise it does nothing,
     * and the callback is neither queued nor retried later.
     */
    fun doAfterLoginStateLoaded(onLoginStateLoaded: (isLoggedIn: Boolean) -> Unit) {
        (isLoggedState.value as? MapDataLoaded)?.let { onLoginStateLoaded(it.data) }
    }

    /**
     * Subscription changes reach the screen only through
     * getAllSubscriptionsWithOnlineCouponUseCase's flow, not through any return value here.
     */
    fun refreshAndUpdateSubscriptionData() {
        viewModelScope.launch {
            updateAndReactivateAllSubscriptionsUseCase()
        }
    }

    /**
     * The outcome is delivered only to current collectors of ticketReportsFile, in whatever
     * wrapped form tryEmitAsLoadableData produces.
     */
    fun requestTicketsReportsFile() {
        viewModelScope.launch {
            _ticketReportsFile.tryEmitAsLoadableData {
                getTicketsProblemReportFileUrlUseCase(app)
            }
        }
    }

    /**
     * Matches by title, so every entry sharing the title is updated. Each match gets the inverse
     * of the passed item's expanded flag, not its own stored flag. The new list re-triggers
     * getFaqItems and the combined overview.
     */
    fun toggleFaqItem(item: FaqItem) {
        _faqItems.value = _faqItems.value.map { i ->
            if (i.title == item.title) i.copy(expanded = !item.expanded) else i
        }
    }
}
