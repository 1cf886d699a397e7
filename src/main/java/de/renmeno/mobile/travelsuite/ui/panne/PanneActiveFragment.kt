/*
 * Displays an active service request as one RecyclerView list whose rows come from the view
 * model's listItemsLiveData. A single adapter picks a row holder by each item's class, and row
 * taps flow back as view ids, ButtonVM values or LinkVM title ids into actionsListener calls or
 * activity launches. viewModel and actionsListener must be assigned before the view is created,
 * because onCreateView starts the service-request subscription.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.mobile.breakdown.component.ui.servicerequests.PanneActionsListener
import common.core.breakdown.service.data.ServiceMessage
import androidx.fragment.app.Fragment
import app.binding.IconRowBinding
import shared.app.list.adapter.BindingHolderFactory
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.firstaidcomponent.TopicsActivity
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity
import de.renmeno.mobile.travelsuite.R.id
import de.renmeno.tourset.R

class PanneActiveFragment : Fragment(R.layout.fragment_panne) {
    /**
     * Set by the host before onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PanneViewModel
    lateinit var actionsListener: PanneActionsListener

    /**
     * Each factory is keyed by an item class, which is how a row holder is chosen for each list
     * item.
     */
    val adapter: TypedViewHolderAdapter<Any> = TypedViewHolderAdapter.Builder<Any>()
            .addFactory(object : TypedViewHolderFactory<DateHeaderVM>(DateHeaderVM::class.java) {
                override fun build(parent: ViewGroup) = DateHeaderVH(parent)
            })
            .addFactory(object : TypedViewHolderFactory<ServiceMessage>(ServiceMessage::class.java) {
                override fun build(parent: ViewGroup) = StatusMessageVH(parent) { buttonClicked(it) }
            })
            .addFactory(object : TypedViewHolderFactory<NextRequestVM>(NextRequestVM::class.java) {
                // Int callback, so this resolves to the buttonClicked overload taking a view id.
                override fun build(parent: ViewGroup) = NextRequestVH(parent) { buttonClicked(it) }
            })
            .addFactory(object : TypedViewHolderFactory<ButtonVM>(ButtonVM::class.java) {
                // ButtonVM callback resolves to the overload taking the enum value.
                override fun build(parent: ViewGroup) = ButtonVH(parent) { buttonClicked(it) }
            })
            .addFactory(object : TypedViewHolderFactory<HeaderVM>(HeaderVM::class.java) {
                override fun build(parent: ViewGroup) = HeaderVH(parent)
            })
            .addFactory(BindingHolderFactory(LinkVM::class, IconRowBinding::class, { item ->
                val itemContext = this@PanneActiveFragment.context
                // The title reads the nullable context, but the following calls use
                // requireContext, which throws if the fragment is detached when a row binds.
                holder.setTitle(itemContext?.getString(item.title))
                holder.setBackground(requireContext().getDrawable(R.drawable.list_item_left_icon_wrapper_shape))
                holder.setLeadingIcon(requireContext().getDrawable(item.iconRes))
                holder.setTrailingIcon(requireContext().getDrawable(R.drawable.ic_chevron_right_black_secondary))
                holder.setIconTint(ContextCompat.getColor(requireContext(), R.color.tint_daynight_icon))
                holder.setOnClickAction { handleLink(item) }
            }, R.layout.li_generic_material_layout))
            .build()

    /**
     * Maps a clicked view id to a listener action; any other id is ignored.
     */
    fun buttonClicked(resId: Int) {
        when (resId) {
            R.id.uiNextRequestView -> actionsListener.onNewRequest()
            R.id.callButton -> actionsListener.onMakeCall()
        }
    }

    fun buttonClicked(buttonVM: ButtonVM) {
        when (buttonVM) {
            ButtonVM.CANCEL_BUTTON -> {
                actionsListener.onDeleteServiceRequest()
            }
        }
    }

    /**
     * Chooses the screen by the link's title resource id; other titles, or no attached activity,
     * start nothing.
     */
    fun handleLink(link: LinkVM) {
        when (link.title) {
            R.string.panne_checklist_title -> (activity)?.let {
                val ac = Intent(it, AccidentChecklistActivity::class.java)
                it.startActivity(ac)
            }
            R.string.panne_firstaid_title -> (activity)?.let {
                val fa = Intent(it, TopicsActivity::class.java)
                it.startActivity(fa)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs on every view creation, before the list observer is attached in onViewCreated.
        viewModel.subscribeToServiceRequests()
        // Fragment's default inflates the fragment_panne layout given to the constructor.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bootstrap view
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PanneActiveFragment.adapter
        }
        viewModel.listItemsLiveData.observe(this, Observer {
            // Each emission replaces the whole item list and redraws every row.
            adapter.items = it
            adapter.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
