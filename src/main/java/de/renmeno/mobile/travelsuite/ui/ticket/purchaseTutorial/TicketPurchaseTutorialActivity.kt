/*
 * Shows a scrollable list of ticket purchase tutorial steps and then sends the user on to coupon
 * checkout. The adapter knows how to display a header, a spacer and a tutorial step, and each list
 * the view model emits is passed to it through sortItems. The list is collected in lifecycleScope,
 * so collection ends when the activity is destroyed. Pressing continue finishes this screen before
 * starting checkout, so going back from checkout skips this tutorial.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial

import extensions.sortItems
import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.DTicketTutorialStepItem
import de.renmeno.mobile.travelsuite.databinding.ActivityTicketPurchaseTutorialBinding
import app.ui.binding.MainListTitleHeaderBinding
import app.ui.binding.SpaceBinding
import app.ui.binding.TutorialStepBinding
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderVH
import de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponCheckoutActivity
import de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.elements.DTicketTutorialStepVH
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import builder.AdapterBuilder
import recycler.registerViewBindingHolder
import navigation.start
import systemui.makeLightStatusBar

class TicketPurchaseTutorialActivity : TicketPurchaseTutorialBaseActivity(ActivityTicketPurchaseTutorialBinding::inflate) {

    companion object {
        fun show(context: Context) {
            context.start<TicketPurchaseTutorialActivity>()
        }
    }

    /**
     * Because viewModels scopes the view model to this activity, the item list survives
     * configuration changes instead of being rebuilt.
     */
    val viewModel by viewModels<TicketPurchaseTutorialViewModel>()

    /**
     * Built lazily on its first use, which is the collector below. Each registration ties one item
     * class to its binding inflater and view holder, covering the three item kinds the view model
     * produces.
     */
    private val adapter by lazy {
        AdapterBuilder(4).apply {
            registerViewBindingHolder<MainListTitleHeaderItem, MainListTitleHeaderBinding>(MainListTitleHeaderBinding::inflate) { MainListTitleHeaderVH(it) }
            registerViewBindingHolder<EmptySpaceItem, SpaceBinding>(SpaceBinding::inflate) { EmptySpaceVH(it) }
            registerViewBindingHolder<DTicketTutorialStepItem, TutorialStepBinding>(TutorialStepBinding::inflate) { DTicketTutorialStepVH(it) }
        }.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers start before the adapter is attached to rvItems, but both use the same lazy
        // instance, so no emitted items are lost.
        setupObservers()

        // Configure UI
        makeLightStatusBar()
        binding.toolbar.setOnCloseClickListener { finish() }
        binding.rvItems.adapter = adapter
        binding.btContinue.setOnClickListener {
            finish()
            CouponCheckoutActivity.show(this@TicketPurchaseTutorialActivity)
        }
    }

    private fun setupObservers() {
        // Observe the tutorial items from the view model
        lifecycleScope.launch {
            launch {
                // Because items is a StateFlow, its current list arrives right after subscribing.
                // collectLatest drops unfinished handling of an older list when a newer one
                // arrives.
                viewModel.items.collectLatest { allItems ->
                    adapter.sortItems(allItems)
                }
            }
        }
    }

}
