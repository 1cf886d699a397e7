/*
 * Shows the main menu tab as a RecyclerView list whose rows come from MenuViewModel.displayItems
 * and are drawn by one view holder factory per item class. Menu option taps are dispatched to
 * activities, an external browser URI or the logout flow, and the login row starts a login on the
 * hosting activity. Lifecycle callbacks are forwarded to the view model, and selecting the tab
 * tracks the screen and adjusts the status bar and action bar. Logout asks for confirmation, then
 * resets the view model and login state and starts a background user data sync.
 */
package de.renmeno.mobile.travelsuite.ui.menu

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import builder.AdapterBuilder
import dialogs.showAlertDialog
import extensions.sortItems
import app.listing.ListItemViewHolder
import app.listing.ListSectionDividerItem
import de.renmeno.mobile.travelsuite.databinding.ElementSectionListSeparatorBinding
import app.login3.LoginViewModel
import app.resources3.StringIds
import app.resources6.AnimationIds
import app.resources6.DimenIds
import errors.ErrorResult
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import app.util.observeOnGroup
import de.renmeno.mobile.travelsuite.util.extensions.observeOnce
import app.util.removeStatusBarColor
import app.util.setPaddings
import de.renmeno.mobile.travelsuite.data.tracking.model.TrackingScreen
import app.ui.binding.FrameButtonBinding
import app.ui.binding.FrameTextBinding
import app.ui.binding.FrameTextViewBinding
import de.renmeno.mobile.travelsuite.databinding.FragmentMainMenuBinding
import app.ui.binding.ImageTextBinding
import de.renmeno.mobile.travelsuite.ui.main.MainFragment
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuGreetingItem
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuGreetingVH
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuLoginItem
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuLoginVH
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuOptionItem
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuOptionVH
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuSectionItem
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuSectionVH
import de.renmeno.mobile.travelsuite.ui.menu.membership.TripsMembershipActivity
import de.renmeno.mobile.travelsuite.ui.misc.MiscActivity
import de.renmeno.mobile.travelsuite.ui.misc.MiscActivityType
import de.renmeno.mobile.travelsuite.ui.misc.MiscContentType
import de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsActivity
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity
import de.renmeno.mobile.travelsuite.ui.setting.SettingActivity
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import javax.inject.Inject
import io.reactivex.rxjava3.schedulers.Schedulers
import app.navigation.progress.Logger
import async.InitializerChain.chain

/**
 * A main screen tab: MainFragment supplies the isSelected flag and the onSelected callback, and
 * MenuFragmentBase inflates FragmentMainMenuBinding and provides binding and baseActivity.
 */
class MenuFragment :
    MenuFragmentBase(FragmentMainMenuBinding::inflate),
    MainFragment {

    /**
     * Set from outside through MainFragment; adaptStatusBar reads it, so status bar changes only
     * happen while this tab is selected.
     */
    override var isSelected = false

    val viewModel: MenuViewModel by viewModels()

    /**
     * Injected field rather than a viewModels() delegate; logout() uses it to end the session.
     */
    @Inject
    lateinit var loginViewModel: LoginViewModel

    /**
     * A getter, not a stored field, so each read builds a new DelegateAdapter; onViewCreated reads
     * it once per view. Each factory is keyed by an item class, so a row's view holder is chosen
     * by the class of its item.
     */
    private val adapter: DelegateAdapter
        get() {

            return AdapterBuilder(4)
                .addFactory(
                    object : ViewHolderFactory(MenuOptionItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            val itemBinding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                            // The lambda receives the tapped option and picks its target in the
                            // when below; most branches open MiscActivity with slideTransition =
                            // false and differ only in MiscActivityType.
                            return MenuOptionVH(itemBinding) { optionItem: MenuOptionItem ->
                                when (optionItem) {
                                    MenuOptionItem.Profile -> {
                                        // Uses activity?.let, so a tap while the fragment has no
                                        // activity does nothing instead of throwing.
                                        activity?.let { it.startActivity(Intent(it, ProfilingOverviewActivity::class.java)) }
                                    }
                                    MenuOptionItem.DTicket -> TicketsOverviewActivity.show(requireContext())
                                    MenuOptionItem.Settings -> SettingActivity.show(requireContext())
                                    MenuOptionItem.Downloads -> OfflineContentsActivity.show(requireActivity())
                                    // Only this branch also passes a miscContentType, PRIVACY, and
                                    // names its arguments.
                                    MenuOptionItem.DataProtection -> MiscActivity.show(
                                        context = requireContext(),
                                        activityType = MiscActivityType.MISCELLANEOUS,
                                        miscContentType = MiscContentType.PRIVACY,
                                        slideTransition = false
                                    )
                                    MenuOptionItem.Others -> MiscActivity.show(
                                        requireContext(),
                                        MiscActivityType.MISCELLANEOUS,
                                        slideTransition = false
                                    )
                                    MenuOptionItem.Pannenhilfe -> MiscActivity.show(
                                        requireContext(),
                                        MiscActivityType.PANNENHILFE,
                                        slideTransition = false
                                    )
                                    MenuOptionItem.BecomeMember -> MiscActivity.show(
                                        requireContext(),
                                        MiscActivityType.MEMBER,
                                        slideTransition = false
                                    )
                                    // Started directly rather than through a show helper so a
                                    // custom transition can be set: slide_in_end is the enter
                                    // animation for the new activity and stay is the exit
                                    // animation for this one.
                                    MenuOptionItem.MembershipCard -> {
                                        val intent = Intent(requireContext(), TripsMembershipActivity::class.java)

                                        val animation = ActivityOptions.makeCustomAnimation(
                                            requireContext(),
                                            AnimationIds.slide_in_end,
                                            AnimationIds.stay
                                        )

                                        startActivity(intent, animation.toBundle())
                                    }
                                    MenuOptionItem.FlightCompensation -> MiscActivity.show(
                                        requireContext(),
                                        MiscActivityType.FLIGHT_COMPENSATION,
                                        slideTransition = false
                                    )
                                    // The address comes from a string resource and is handed to an
                                    // ACTION_VIEW intent, so any app that handles the URI opens it
                                    // outside this app.
                                    MenuOptionItem.TravelPortal -> {
                                        val travelPortalUrl = getString(StringIds.travel_portal_url)
                                        val uri = Uri.parse(travelPortalUrl)
                                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    }
                                    MenuOptionItem.Logout -> logout()
                                }
                            }
                        }
                    }
                )
                .addFactory(
                    object : ViewHolderFactory(ListSectionDividerItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            val inflater = LayoutInflater.from(parent.context)
                            // Section dividers use the generic ListItemViewHolder bound to the
                            // separator layout.
                            return ListItemViewHolder(ElementSectionListSeparatorBinding.inflate(inflater, parent, false))
                        }
                    }
                )
                .addFactory(
                    object : ViewHolderFactory(MenuGreetingItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            val itemBinding = FrameTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                            return MenuGreetingVH(itemBinding)
                        }
                    }
                )
                .addFactory(
                    object : ViewHolderFactory(MenuSectionItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            val itemBinding = FrameTextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                            return MenuSectionVH(itemBinding)
                        }
                    }
                )
                .addFactory(
                    object : ViewHolderFactory(MenuLoginItem::class.java) {
                        override fun build(parent: ViewGroup): BaseViewHolder {
                            val itemBinding = FrameButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                            // The callback casts baseActivity to TripsAppBaseActivity as a
                            // nullable type, so a null baseActivity skips
                            // loginWithUserDataMigration.
                            return MenuLoginVH(itemBinding) {
                                (baseActivity as TripsAppBaseActivity<*>?)
                                    ?.loginWithUserDataMigration()
                            }
                        }
                    }
                )
                .build()
        }

    /**
     * Shows a confirmation dialog first. Cancel does nothing. On confirm, the menu view model is
     * prepared before the login view model logs out; once the anonymous database is in use, the
     * data sources re-read it (as after a login the user's).
     */
    fun logout() {
        // When baseActivity is null no dialog is shown and nothing is logged out.
        baseActivity
            ?.showAlertDialog(
                StringIds.logout_dialog_title,
                StringIds.logout_dialog_description,
                StringIds.logout_dialog_confirm,
                StringIds.button_cancel,
                {
                    // Runs inside the confirm callback, in the order the KDoc gives: view model
                    // first, then login state, then the user data work.
                    viewModel.prepareForLogout()
                    loginViewModel.logout()
                    (baseActivity as TripsAppBaseActivity<*>?)?.userDataManager?.run {
                        // The two steps go to chain as a list in this order, a sync with false and
                        // then invalidating the data sources; the work is subscribed on the io
                        // scheduler, success is ignored and errors only reach Logger.error.
                        chain(listOf({ syncUserData(false) }, { invalidateDatasources() })).subscribeOn(Schedulers.io()).subscribe({}, { Logger.error(it) })
                    }
                }
            )
    }

    /**
     * Forwards resume and pause to the view model so its work follows the fragment lifecycle.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * Called from both onViewCreated and onSelected; a view created while the tab is not selected
     * is left unchanged until onSelected runs.
     */
    private fun adaptStatusBar() {
        if (isSelected) {
            activity?.removeStatusBarColor()
            (baseActivity as TripsAppBaseActivity<*>?)?.supportActionBar?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    /**
     * Order matters here: the adapter is attached before observing, so the first emitted item list
     * has an adapter to sort into.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.parent.observeOnGroup(baseActivity)
        binding.toolbar.setToolbarTitle(StringIds.home_navigation_title_menu)

        binding.rvItems.adapter = adapter

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // on a new view.
        viewModel.displayItems
            .observe(viewLifecycleOwner) { displayItemsResult ->
                if (!displayItemsResult.hasError()) {
                    // A result without an error but with null data leaves the list as it is.
                    val items = displayItemsResult.data
                    if (items != null) {
                        (binding.rvItems.adapter as? DelegateAdapter)?.sortItems(items)
                    }
                } else {
                    // When hasError() is true, error is treated as non-null and handed to
                    // ErrorResult together with this fragment.
                    ErrorResult.handleError(displayItemsResult.error!!, this@MenuFragment)
                }
            }

        adaptStatusBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies margin_side_default as padding on the list after a configuration change, with
        // null as the second argument.
        binding.rvItems.setPaddings(DimenIds.margin_side_default, null)
    }

    override fun onSelected() {
        super.onSelected()
        // The block runs through onViewReady; it records the HomeMenu screen in tracking.
        onViewReady {
            trackScreen(TrackingScreen.HomeMenu)

            // A one-shot observer owned by the fragment whose values are ignored; the list itself
            // is only updated by the observer set in onViewCreated.
            viewModel.displayItems.observeOnce(this@MenuFragment) { _ -> }
        }

        // Runs on every selection, so switching back to this tab restores the status bar and shows
        // the action bar.
        adaptStatusBar()
    }

    override fun onDestroyView() {
        // Detaches the adapter before super while binding is still reachable, so the destroyed
        // RecyclerView no longer holds the adapter and its click lambdas that capture this
        // fragment.
        binding.rvItems.adapter = null
        super.onDestroyView()
    }
}
