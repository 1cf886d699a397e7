/*
 * Shows an active request as a RecyclerView feed plus an optional rating panel, driven by LiveData
 * from activeRequestInfoViewModel, which must be assigned before onCreateView. Each messages
 * emission replaces the adapter's items and scrolls back to the top, while two flags together
 * decide whether a RatingFragment child sits in ui_rate_app. Button clicks and scroll changes go
 * to a PanneActionsListener, taken in onCreate from the parent fragment or hosting activity unless
 * one was already set. The adapter is built with factories for request info, message and feed
 * items.
 */
package de.renmeno.mobile.pannenhilfe.ui.servicerequests

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.mobile.breakdown.component.ui.servicerequests.PanneActionsListener
import core.mobile.breakdown.component.ui.servicerequests.FeedItem
import core.mobile.breakdown.component.ui.servicerequests.FeedItemFactory
import core.mobile.breakdown.component.ui.servicerequests.MessageItem
import core.mobile.breakdown.component.ui.servicerequests.MessageFactory
import core.mobile.breakdown.component.ui.servicerequests.RatingFragment
import core.mobile.breakdown.component.ui.servicerequests.RequestInfoFactory
import core.mobile.breakdown.component.model.viewmodel.ActiveRequestInfoViewModel
import core.mobile.breakdown.component.model.RequestInfoItem
import core.app.mobile.breakdown.databinding.FragmentActiveRequestDetailsBinding
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingFragment
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity
import de.renmeno.mobile.pannenhilfecomponent.R
import shared.common.ui.view.utils.viewBuilder

    @Keep
    class ActiveRequestDetailsFragment :
        BaseBindingFragment<FragmentActiveRequestDetailsBinding>(R.layout.fragment_active_request_details) {

        lateinit var activeRequestInfoViewModel: ActiveRequestInfoViewModel

        private val scrollListener = ScrollListener()

        internal var actionsListener: PanneActionsListener? = null

        /**
         * Ids other than the call and checklist buttons are ignored; the checklist is only opened
         * while the fragment is attached to an activity.
         */
        fun buttonClicked(resId: Int) {
            when (resId) {
                R.id.callButton -> actionsListener?.onMakeCall()
                R.id.uiChecklistButton -> activity?.let { activity ->
                    activity.startActivity(
                        Intent(
                            activity,
                            AccidentChecklistActivity::class.java
                        )
                    )
                }
            }
        }

        /**
         * The panel should show only when the first flag is true and isInGermany is exactly false,
         * so null in either means not shown. For example (true, false) with no child adds one,
         * (true, null) with a child removes it, and (true, false) with a child already present
         * changes nothing, so at most one copy exists. Either value can be null, since each
         * observer reads the other LiveData's current value, which may not have been set yet.
         */
        private fun considerShowingRating(isRatingEnabledAndRequestCompleted: Boolean?, isInGermany: Boolean?) {
            val currentFragment = childFragmentManager.findFragmentById(R.id.ui_rate_app)
            val ft = childFragmentManager.beginTransaction()
            if (isRatingEnabledAndRequestCompleted == true && isInGermany == false && currentFragment == null) {
                ft.add(R.id.ui_rate_app, RatingFragment())
            }
            if ((isInGermany != false || isRatingEnabledAndRequestCompleted != true) && currentFragment != null) {
                ft.remove(currentFragment)
            }
            // Commits even when the transaction is empty.
            ft.commit()
        }

        private val layoutManager: LinearLayoutManager by viewBuilder { LinearLayoutManager(activity) }
        val adapter: TypedViewHolderAdapter<Any> by viewBuilder {
            TypedViewHolderAdapter.Builder<Any>().run {
                addFactory(RequestInfoFactory(RequestInfoItem::class.java, this@ActiveRequestDetailsFragment))
                addFactory(MessageItem::class.java.let {
                    MessageFactory(it)
                })
                addFactory(FeedItem::class.java.let {
                    FeedItemFactory(it)
                })
                build()
            }
        }

        /**
         * Replaces the whole list without diffing and then scrolls toward position 0, the first
         * item.
         */
        private fun setFeedFromMessages(listOfViewModels: List<Any>) {
            adapter.items = listOfViewModels
            adapter.notifyDataSetChanged()
            binding.recyclerView.smoothScrollToPosition(0)
            adapter.notifyDataSetChanged()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps a listener assigned from outside before onCreate; otherwise the parent
            // fragment is preferred over the activity, and the field stays null if neither
            // implements the interface.
            if (actionsListener == null) {
                actionsListener =
                    parentFragment as? PanneActionsListener ?: activity as? PanneActionsListener
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // binding.recyclerView is read only after super.onCreateView has returned the inflated
            // view.
            return super.onCreateView(inflater, container, savedInstanceState).also {
                // Starts with an empty list so nothing shows until messages emits.
                adapter.items = ArrayList()
                adapter.notifyDataSetChanged()
                binding.recyclerView.also {
                    it.layoutManager = layoutManager
                    it.adapter = adapter
                    it.addOnScrollListener(scrollListener)
                }

                // Observing with viewLifecycleOwner detaches the observers when the view is
                // destroyed, so each new view gets exactly one set of them.
                activeRequestInfoViewModel.also { vm ->
                    vm.messages.observe(viewLifecycleOwner, this::setFeedFromMessages)
                    vm.isRatingEnabledAndRequestCompleted.observe(viewLifecycleOwner) {
                        considerShowingRating(
                            it,
                            vm.isInGermany.value
                        )
                    }
                    vm.isInGermany.observe(viewLifecycleOwner) {
                        considerShowingRating(
                            vm.isRatingEnabledAndRequestCompleted.value,
                            it
                        )
                    }
                }
            }
        }

        /**
         * Reports true whenever the first fully visible item is not position 0;
         * findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
         * item is fully visible, which also reports true.
         */
        inner class ScrollListener : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()

                actionsListener?.onScrolledStateChanged(position != 0)
            }
        }
    }
