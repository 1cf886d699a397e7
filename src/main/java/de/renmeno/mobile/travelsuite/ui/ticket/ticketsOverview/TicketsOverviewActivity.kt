/*
 * Shows the ticket overview as one RecyclerView list built from many item kinds, and routes taps
 * on those items to dialogs, other screens or view-model calls. The view model publishes the list
 * as MapEvent states, which the activity collects to switch between a loading indicator and the
 * sorted items. A second flow delivers a report file, which is handed to an email screen. Buying,
 * managing subscriptions and restoring tickets share one gate: the device must be online and the
 * login state must be loaded, or else a toast or a login-required dialog is shown. Subscription
 * data is refreshed on every onStart and after the manage-subscriptions screen returns.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.faq.FaqItem
import de.renmeno.mobile.travelsuite.data.problemReport.SupportEmailHelper
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus.ActivatedAndUsableInFuture
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus.ActivatedAndUsableNow
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus.Expired
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus.RequiresActivation
import de.renmeno.mobile.travelsuite.data.ticket.model.TicketSubscriptionStatus.RequiresFetchTicket
import de.renmeno.mobile.travelsuite.data.ticket.purchaseTutorial.DTicketTutorialStepItem
import de.renmeno.mobile.travelsuite.data.tracking.model.TrackingScreen
import de.renmeno.mobile.travelsuite.data.user.model.LoginRequiredReason
import de.renmeno.mobile.travelsuite.databinding.ActivityTicketsOverviewBinding
import de.renmeno.mobile.travelsuite.databinding.ElementDticketBenefitsBinding
import de.renmeno.mobile.travelsuite.databinding.ElementDticketOverviewBannerBinding
import de.renmeno.mobile.travelsuite.databinding.ElementExpiredTicketsHeaderBinding
import de.renmeno.mobile.travelsuite.databinding.ElementFaqItemBinding
import de.renmeno.mobile.travelsuite.databinding.ElementRestoreTicketsBannerBinding
import de.renmeno.mobile.travelsuite.databinding.ElementSubscriptionActionsBinding
import de.renmeno.mobile.travelsuite.databinding.ElementTicketReportProblemBinding
import app.ui.binding.MainListTitleHeaderBinding
import app.ui.binding.SectionHeaderBinding
import app.ui.binding.SpaceBinding
import app.ui.binding.TicketItemBinding
import app.ui.binding.TutorialStepBinding
import de.renmeno.mobile.travelsuite.ui.shared.dialog.CustomTextDialog
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptySpaceVH
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.MainListTitleHeaderVH
import de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponActivity
import de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets.ExpiredTicketsActivity
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsActivity
import de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.TicketPurchaseTutorialActivity
import de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.elements.DTicketTutorialStepVH
import de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket.RestoreTicketsActivity
import de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode.RestoreTicketWithBankCodeActivity
import de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry.BottomSheetTicketDataEntryDialog
import de.renmeno.mobile.travelsuite.ui.ticket.ticketInspection.BottomSheetTicketInspectionDialog
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketBenefitsItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketBenefitsVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketItemVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketOverviewBannerItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketOverviewBannerVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.ExpiredTicketsHeaderItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.ExpiredTicketsHeaderVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.FaqItemVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.RestoreTicketsBannerItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.RestoreTicketsBannerVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.SubscriptionActionsItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.SubscriptionActionsVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsReportProblemItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsReportProblemVH
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsSectionHeaderItem
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsSectionHeaderVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.appbarLayout.AppBarStateChangeListener
import app.listing.ListItemViewHolder
import app.listing.ListSectionDividerItem
import de.renmeno.mobile.travelsuite.databinding.ElementSectionListSeparatorBinding
import state.MapEvent
import builder.AdapterBuilder
import recycler.registerViewBindingHolder
import extensions.sortItems
import app.security.putExtraPairs
import app.security.showToast
import ui.text.LiteralStringHolder
import ui.text.ReferenceStringHolder
import app.util.dpToPx
import app.util.hide
import app.util.show
import de.renmeno.mobile.travelsuite.util.extensions.isOnline
import extensions.registerForResult
import app.util.showSendEmailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TicketsOverviewActivity : TicketsOverviewBaseActivity(ActivityTicketsOverviewBinding::inflate) {
    /**
     * Activity-scoped view model that supplies the overview items, the report file, the login
     * state and the refresh of subscription data.
     */
    private val viewModel by viewModels<TicketsOverviewViewModel>()

    /**
     * Created as a property, so the launcher exists when the activity is constructed, before
     * onManageSubscriptionClick hands it to ManageSubscriptionsActivity.
     */
    private val manageSubscriptionLauncher =
        registerForResult(::manageSubscriptionsCallback)

    /**
     * The result's content is ignored: any return from the manage screen triggers a refresh, since
     * subscriptions may have changed there.
     */
    private fun manageSubscriptionsCallback(activityResult: ActivityResult) {
        viewModel.refreshAndUpdateSubscriptionData()
    }

    /**
     * Built lazily on first access: in onCreate, or in an observer callback if one runs first.
     * Each registration maps an item class to its binding and view holder, and the holder is
     * chosen by the class of each item.
     */
    private val adapter by lazy {
        AdapterBuilder().apply {
            // Ticket taps go to onTicketClick, which decides what to do from the ticket's status.
            registerViewBindingHolder<DTicketItem, TicketItemBinding>(TicketItemBinding::inflate) {
                DTicketItemVH(it, ::onTicketClick)
            }
            registerViewBindingHolder<DTicketBenefitsItem, ElementDticketBenefitsBinding>(ElementDticketBenefitsBinding::inflate) {
                DTicketBenefitsVH(it)
            }
            registerViewBindingHolder<TicketsSectionHeaderItem, SectionHeaderBinding>(SectionHeaderBinding::inflate) {
                TicketsSectionHeaderVH(it)
            }
            registerViewBindingHolder<ListSectionDividerItem, ElementSectionListSeparatorBinding>(ElementSectionListSeparatorBinding::inflate) {
                ListItemViewHolder(it)
            }
            registerViewBindingHolder<ExpiredTicketsHeaderItem, ElementExpiredTicketsHeaderBinding>(ElementExpiredTicketsHeaderBinding::inflate) {
                ExpiredTicketsHeaderVH(it) { launchExpiredTicketsActivity() }
            }
            registerViewBindingHolder<RestoreTicketsBannerItem, ElementRestoreTicketsBannerBinding>(ElementRestoreTicketsBannerBinding::inflate) {
                // The banner reports whether the restore should use a bank code.
                // onRestoreTicketsClick uses that flag to choose between the bank-code dialog and
                // the plain restore screen.
                RestoreTicketsBannerVH(it) { isRestoreWithBankCode -> onRestoreTicketsClick(isRestoreWithBankCode) }
            }
            registerViewBindingHolder<DTicketOverviewBannerItem, ElementDticketOverviewBannerBinding>(ElementDticketOverviewBannerBinding::inflate) {
                DTicketOverviewBannerVH(it) { onBuyTicketClick() }
            }
            registerViewBindingHolder<FaqItem, ElementFaqItemBinding>(ElementFaqItemBinding::inflate) {
                // The toggle is passed to the view model instead of being handled in the activity.
                FaqItemVH(it) { faqItem -> viewModel.toggleFaqItem(faqItem) }
            }
            registerViewBindingHolder<TicketsReportProblemItem, ElementTicketReportProblemBinding>(ElementTicketReportProblemBinding::inflate) {
                TicketsReportProblemVH(it) { showReportProblemDialog() }
            }
            registerViewBindingHolder<MainListTitleHeaderItem, MainListTitleHeaderBinding>(MainListTitleHeaderBinding::inflate) {
                MainListTitleHeaderVH(it)
            }
            registerViewBindingHolder<EmptySpaceItem, SpaceBinding>(SpaceBinding::inflate) {
                EmptySpaceVH(it)
            }
            registerViewBindingHolder<DTicketTutorialStepItem, TutorialStepBinding>(TutorialStepBinding::inflate) {
                DTicketTutorialStepVH(it)
            }
            registerViewBindingHolder<SubscriptionActionsItem, ElementSubscriptionActionsBinding>(ElementSubscriptionActionsBinding::inflate) {
                // The first lambda is the buy action and the second is the manage action. Both go
                // through the same online and login checks as the other entry points.
                SubscriptionActionsVH(it, { onBuyTicketClick() }, { onManageSubscriptionClick() })
            }
        }.build()
    }

    /**
     * Connectivity is checked first, so offline users get a toast at once without waiting for the
     * login state. doAfterLoginStateLoaded runs the callback only once that state is known.
     * Logged-in users reach the purchase tutorial; others see the login dialog with the D_TICKET
     * reason.
     */
    private fun onBuyTicketClick() {
        if (isOnline()) {
            viewModel.doAfterLoginStateLoaded { isUserLoggedIn ->
                if (isUserLoggedIn) {
                    launchTicketPurchaseTutorial()
                } else {
                    showRequiredLoginDialog(reason = LoginRequiredReason.D_TICKET)
                }
            }
        } else {
            showToast(R.string.error_message_buy_ticket_offline)
        }
    }

    /**
     * Same gate as onBuyTicketClick. The launcher is passed so that closing the manage screen runs
     * manageSubscriptionsCallback.
     */
    private fun onManageSubscriptionClick() {
        if (isOnline()) {
            viewModel.doAfterLoginStateLoaded { isUserLoggedIn ->
                if (isUserLoggedIn) {
                    ManageSubscriptionsActivity.show(manageSubscriptionLauncher, currentActivity = this)
                } else {
                    showRequiredLoginDialog(reason = LoginRequiredReason.D_TICKET)
                }
            }
        } else {
            showToast(R.string.error_message_manage_subscriptions_offline)
        }
    }

    /**
     * The branch order matters: the offline check comes first, so even a ticket that needs data
     * entry only shows the offline toast when there is no connection. Tickets that need data entry
     * open the bottom sheet with the coupon id and the legacy zip-code flag; all others go
     * straight to the activation screen.
     */
    private fun onRequireActivationTicketClick(status: RequiresActivation, couponId: String) {
        when {
            !isOnline() -> showToast(R.string.error_message_activate_ticket_offline)
            status.requiresDataEntry -> {
                BottomSheetTicketDataEntryDialog.show(
                    fragmentManager = supportFragmentManager,
                    couponId,
                    status.requiresLegacyZipCode
                )
            }

            else -> launchTicketActivation(restoredTicketCouponId = couponId)
        }
    }

    /**
     * Dispatches on status. Usable-now and usable-in-future tickets open the inspection sheet, but
     * only when the ticket payload is non-null; a null payload makes the tap do nothing.
     * RequiresFetchTicket triggers a data refresh, and Expired taps are ignored.
     */
    private fun onTicketClick(ticket: DTicketItem) {
        when (ticket.status) {
            is ActivatedAndUsableNow, is ActivatedAndUsableInFuture -> {
                ticket.ticket?.let {
                    BottomSheetTicketInspectionDialog.show(
                        fragmentManager = supportFragmentManager,
                        ticket = it.toSdkModel()
                    )
                }
            }

            is RequiresActivation -> {
                // ticket.status is smart-cast to RequiresActivation in this branch, so it can be
                // passed as that type.
                onRequireActivationTicketClick(
                    status = ticket.status,
                    couponId = ticket.currentCouponId
                )
            }

            is RequiresFetchTicket -> {
                viewModel.refreshAndUpdateSubscriptionData()
            }

            is Expired -> {}
        }
    }

    /**
     * Same online and login gate as buying. Logged-in users get the bank-code dialog or the
     * restore screen, depending on the flag from the banner.
     */
    private fun onRestoreTicketsClick(isRestoreWithBankCode: Boolean) {
        if (isOnline()) {
            viewModel.doAfterLoginStateLoaded { isUserLoggedIn ->
                if (isUserLoggedIn) {
                    if (isRestoreWithBankCode) {
                        showBankCodeEntryDialog()
                    } else {
                        launchRestoreTicketActivity()
                    }

                } else {
                    showRequiredLoginDialog(reason = LoginRequiredReason.D_TICKET)
                }
            }
        } else {
            showToast(R.string.error_message_restore_ticket_offline)
        }
    }

    /**
     * The hint is empty. Whatever text is confirmed is passed on as the bank code; this method
     * does not check it.
     */
    private fun showBankCodeEntryDialog() {
        CustomTextDialog.createDialog(
            context = this,
            titleText = ReferenceStringHolder(R.string.d_ticket_overview_dialog_bank_code_entry_title),
            hintText = LiteralStringHolder(""),
            confirmText = ReferenceStringHolder(R.string.button_ok),
            onConfirm = { bankCode ->
                launchRestoreTicketWithBankCodeActivity(bankCode)
            }
        ).show()
    }

    /**
     * Cancel only closes the dialog. OK asks the view model for the reports file, which arrives
     * later through ticketReportsFile in setupObservers.
     */
    private fun showReportProblemDialog() {
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.d_ticket_report_problem_alert_title)
            .setMessage(R.string.d_ticket_report_problem_alert_description)
            .setNegativeButton(R.string.button_cancel) { _, _ -> }
            .setPositiveButton(R.string.button_ok) { _, _ -> viewModel.requestTicketsReportsFile() }
        // Shown through the base class's showAlertDialog instead of calling show() on the builder
        // here.
        showAlertDialog(builder)
    }

    private fun setupAppBar() {
        // The close button goes through the normal back handling.
        binding.toolbar.setOnCloseClickListener {
            onBackPressed()
        }

        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                // The toolbar gets a 4 dp shadow, converted to pixels, only when the app bar is
                // fully collapsed. In every other state it stays flat, so it blends with the
                // header image.
                if (state == State.COLLAPSED) {
                    binding.toolbar.elevation = dpToPx(4).toFloat()
                } else {
                    binding.toolbar.elevation = 0f
                }
            }
        })

        // Sets the header image behind the collapsing app bar.
        binding.ivTicketOverviewImage.setImageResource(R.drawable.image_d_ticket_background)
    }

    private fun setupObservers() {
        // Both collectors run as children of one coroutine in lifecycleScope. They run side by
        // side and are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                // collectLatest cancels the handling of an earlier event when a newer one arrives,
                // so the newest list state wins.
                viewModel.overviewItems.collectLatest { e ->
                    when (e) {
                        is MapEvent.MapDataLoaded -> {
                            // Items are placed in the adapter before the list is made visible.
                            // Loading hides the list and shows the spinner. Cleared and Idle leave
                            // both views as they are.
                            adapter.sortItems(e.data)

                            binding.rvItems.show()
                            binding.uiLoading.hide()
                        }

                        is MapEvent.MapCleared -> {}

                        is MapEvent.MapLoading -> {
                            binding.rvItems.hide()
                            binding.uiLoading.show()
                        }

                        MapEvent.MapIdle -> {}
                    }
                }
            }

            launch {
                // Plain collect, so each emitted file is handled in turn and none is skipped for a
                // newer one.
                viewModel.ticketReportsFile.collect { e ->
                    when (e) {
                        is MapEvent.MapDataLoaded -> {
                            // Recipient and subject come from string resources. The body is the
                            // support info, and the emitted file is the only attachment.
                            val recipient = getString(R.string.settings_reportProblem_email_recipient)

                            val subject = getString(R.string.settings_reportProblem_email_subject)

                            // Support info is gathered with this activity as the context.
                            val supportInfo = SupportEmailHelper.getSupportInfo(this@TicketsOverviewActivity)

                            // Wrapped in a one-element list because showSendEmailActivity takes a
                            // list of attachments.
                            val fileUri = listOf(e.data)

                            showSendEmailActivity(
                                recipient = recipient,
                                subject = subject,
                                message = supportInfo,
                                attachments = fileUri
                            )
                        }

                        is MapEvent.MapCleared, is MapEvent.MapLoading -> {}

                        MapEvent.MapIdle -> {}
                    }
                }
            }
        }
    }

    private fun launchRestoreTicketWithBankCodeActivity(text: String) {
        RestoreTicketWithBankCodeActivity.show(
            this,
            bankCode = text
        )
    }

    private fun launchRestoreTicketActivity() {
        RestoreTicketsActivity.show(context = this)
    }

    private fun launchTicketPurchaseTutorial() {
        TicketPurchaseTutorialActivity.show(
            context = this
        )
    }

    private fun launchExpiredTicketsActivity() {
        ExpiredTicketsActivity.show(this)
    }

    private fun launchTicketActivation(restoredTicketCouponId: String) {
        ActivateCouponActivity.showForRestoredTicket(
            context = this,
            couponId = restoredTicketCouponId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order in onCreate: screen tracking, app bar setup, then the observers start collecting,
        // and finally the adapter is attached to the list.
        super.onCreate(savedInstanceState)

        trackScreen(TrackingScreen.DTicketOverview)

        setupAppBar()
        setupObservers()

        binding.rvItems.adapter = adapter
    }

    override fun onStart() {
        super.onStart()

        // Runs every time the activity becomes visible again, including after the restore,
        // activation or purchase screens. On a return from the manage screen it runs alongside
        // manageSubscriptionsCallback.
        viewModel.refreshAndUpdateSubscriptionData()
    }

    companion object {
        /**
         * Entry point for other screens. The intent carries no extras, since putExtraPairs gets an
         * empty array.
         */
        fun show(context: Context) {
            val intent = Intent(context, TicketsOverviewActivity::class.java)
            intent.putExtraPairs(*arrayOf<Pair<String, Any?>>())
            context.startActivity(intent)
        }
    }
}
