/*
 * Displays expired tickets in a RecyclerView and keeps that list in step with the view model's
 * state. The adapter is built lazily from three factories keyed by item class: ticket rows, empty
 * spacers and section headers. onCreate starts collecting the view model's states, then wires the
 * toolbar and attaches the adapter. Only a loaded state changes the list; tapping a ticket row
 * opens an inspection bottom sheet.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets

import android.content.Context
import recycler.asBaseViewHolder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import builder.AdapterBuilder
import de.renmeno.mobile.travelsuite.databinding.ActivityExpiredTicketsBinding
import app.ui.binding.SectionHeaderBinding
import app.ui.binding.SpaceBinding
import app.ui.binding.TicketItemBinding
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketInspection.BottomSheetTicketInspectionDialog
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketItemVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsSectionHeaderItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsSectionHeaderVH
import extensions.sortItems
import app.security.putExtraPairs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded
import state.MapEvent.MapIdle
import state.MapEvent.MapLoading

class ExpiredTicketsActivity : ExpiredTicketsBaseActivity<ActivityExpiredTicketsBinding>(
    ActivityExpiredTicketsBinding::inflate
) {


    companion object {
        /**
         * Builds an explicit intent for this activity and passes it through putExtraPairs with no
         * arguments before starting it from the given context.
         */
        fun show(context: Context) {
            val intent = Intent(context, ExpiredTicketsActivity::class.java)
            intent.putExtraPairs()
            context.startActivity(intent)
        }
    }

    val viewModel by viewModels<ExpiredTicketsViewModel>()

    /**
     * Lazy creation gives the observer and the RecyclerView the same adapter instance, whichever
     * touches it first. Each factory is looked up by the item's class, so every item type in the
     * loaded data needs a matching factory here.
     */
    private val adapter by lazy {
        AdapterBuilder(4).apply {
            addFactory(object : ViewHolderFactory(DTicketItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    return DTicketItemVH(
                        TicketItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                        )
                    ) { ticketItem: DTicketItem ->
                        ticketItem.ticket?.let {
                            // Rows whose ticket is null ignore taps. Otherwise the ticket is
                            // converted with toSdkModel and shown in a bottom sheet on the
                            // activity's fragment manager.
                            BottomSheetTicketInspectionDialog.show(
                                supportFragmentManager,
                                it.toSdkModel()
                            )
                        }
                    }
                }
            })
            addFactory(object : ViewHolderFactory(EmptySpaceItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    // Unlike the other two holders, EmptySpaceVH goes through asBaseViewHolder
                    // before being returned from build.
                    return asBaseViewHolder(EmptySpaceVH(
                        SpaceBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent
                        )
                    ))

                }
            })
            addFactory(object : ViewHolderFactory(TicketsSectionHeaderItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    return TicketsSectionHeaderVH(
                        SectionHeaderBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent
                        )
                    )
                }
            })
        }.build()
    }

    private fun setupObservers() {

        // The coroutine is tied to the activity's lifecycle scope, so collection stops when the
        // activity is destroyed.
        lifecycleScope.launch {
            launch {
                // With collectLatest, a newer state cancels handling of an older one that is still
                // running.
                viewModel.items.collectLatest { uiState ->

                    when (uiState) {

                        is MapIdle -> {
                        }

                        is MapDataLoaded -> {
                            // This is the only branch that touches the adapter. Through idle,
                            // loading and cleared states the list keeps whatever data it last
                            // received.
                            adapter.sortItems(uiState.data)
                        }

                        is MapLoading -> {
                        }

                        is MapCleared -> {

                        }

                    }
                }

            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers start before the adapter is attached. Because the adapter is lazy, an early
        // emission still fills the same instance that is later set on rvItems.
        setupObservers()

        binding.toolbar.setOnCloseClickListener {
            // Closing from the toolbar simply finishes the activity and returns to the previous
            // screen.
            finish()
        }

        binding.rvItems.adapter = adapter

    }
}
