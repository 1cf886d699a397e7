/*
 * Shows a ticket's inspection view as a dialog. show() puts the ticket into the fragment arguments
 * and displays the dialog under a tag. onViewCreated then places a TicketInspectionContentFragment
 * into the binding's frame and passes the same ticket on under the key "ticket".
 */
package de.renmeno.mobile.travelsuite.ui.ticket.ticketInspection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import fragmentargs.argument
import app.hilt.HiltFragmentBase
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicket
import de.renmeno.mobile.travelsuite.databinding.FragmentBottomSheetTicketInspectionBinding
import inspection.TicketInspectionContentFragment

class BottomSheetTicketInspectionDialog :
    HiltFragmentBase({ inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean -> FragmentBottomSheetTicketInspectionBinding.inflate(inflater, parent, attach) }) {

    // Read from the arguments under ARG_TICKET, which show() fills.
    private val ticket: MobilityboxTicket by argument(ARG_TICKET)

    companion object {
        private const val ARG_TICKET = "ARG_TICKET"

        fun show(fragmentManager: FragmentManager, ticket: MobilityboxTicket) {
            val dialogFragment = BottomSheetTicketInspectionDialog().apply {
                arguments = Bundle().apply {
                    this.putParcelable(ARG_TICKET, ticket)
                }
            }
            // The class's simple name serves as the fragment tag.
            dialogFragment.show(fragmentManager, BottomSheetTicketInspectionDialog::class.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adds the child only on first creation. After recreation the child fragment manager
        // restores the existing child, and adding again would stack a second copy.
        if (savedInstanceState == null) childFragmentManager.commit {
            // The cast relies on the inflater lambda passed to the base class producing this
            // binding type.
            add(
                (binding as FragmentBottomSheetTicketInspectionBinding).frame.id,
                TicketInspectionContentFragment().apply {
                    arguments = Bundle().apply { putParcelable("ticket", ticket) }
                },
                null,
            )
        }
    }

}
