/*
 * Shows the list for starting a new breakdown request: a header, service-type rows and two link
 * rows, built by PanneListHelper.buildNormalDataList. The adapter picks a view holder by item
 * class. Tapping a service type forwards that type to actionsListener.onStartServiceRequest, and
 * tapping a link opens the checklist or first-aid screen. actionsListener is lateinit and must be
 * assigned before any service row is tapped.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.firstaidcomponent.TopicsActivity
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity
import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.ui.base.BaseFragment
import app.binding.IconRowBinding
import core.mobile.breakdown.component.ui.servicerequests.PanneActionsListener
import shared.app.list.adapter.BindingHolderFactory
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.registerHolder
import de.renmeno.mobile.travelsuite.R as TravelSuiteR

class PanneNormalFragment : BaseFragment(R.layout.fragment_panne) {

    lateinit var actionsListener: PanneActionsListener

    /**
     * Holders are chosen by item class: ServiceRequestType rows, HeaderVM headers, and LinkVM rows
     * through a binding factory.
     */
    private val adapter: TypedViewHolderAdapter<Any> = TypedViewHolderAdapter.Builder<Any>().apply {
        registerHolder<Any, ServiceRequestType> { parent ->
            ServiceRequestTypeVH(parent) { actionsListener.onStartServiceRequest(it) }
        }
        registerHolder<Any, HeaderVM> { parent -> HeaderVH(parent) }
        addFactory(
            BindingHolderFactory(
                LinkVM::class,
                IconRowBinding::class,
                { link: LinkVM ->
                    binding.setTitle(context?.getString(link.title))
                    // Every link row gets the same background, trailing chevron and tint; only the
                    // title and leading icon come from the LinkVM.
                    binding.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_left_icon_wrapper_shape))
                    binding.setLeadingIcon(ContextCompat.getDrawable(requireContext(), link.iconRes))
                    binding.setTrailingIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_chevron_right_black_secondary))
                    binding.setIconTint(ContextCompat.getColor(requireContext(), R.color.tint_daynight_icon))
                    binding.setOnClickAction { handleLink(link) }
                },
                R.layout.li_generic_material_layout
            )
        )
    }.build()

    fun handleLink(link: LinkVM) {
        // The title resource doubles as the link's identity, so a LinkVM with any other title does
        // nothing when tapped.
        when (link.title) {
            R.string.panne_checklist_title -> {
                activity?.let { it.startActivity(Intent(it, AccidentChecklistActivity::class.java)) }
            }
            R.string.panne_firstaid_title -> {
                activity?.let { it.startActivity(Intent(it, TopicsActivity::class.java)) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(TravelSuiteR.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // The list is rebuilt each time the view is created, and notifyDataSetChanged redraws all
        // rows.
        adapter.items = PanneListHelper.buildNormalDataList()
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is detached here and attached again in
        // onViewCreated.
        view?.findViewById<RecyclerView>(TravelSuiteR.id.recyclerView)?.adapter = null
        super.onDestroyView()
    }
}
