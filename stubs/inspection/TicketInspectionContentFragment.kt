/* Stand-in for the ticket vendor SDK's ticket inspection screen (the vendor's ticket renderer can't
 * be had): shows the ticket given under "ticket" as plain text, its id and validity window. */
package inspection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanrelix.mobilitybox_ticketing_android.models.MobilityboxTicket

class TicketInspectionContentFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val ticket = requireArguments().getParcelable<MobilityboxTicket>("ticket")
        return TextView(requireContext()).apply {
            text = ticket?.let { "${it.product?.local_ticket_name ?: it.id}\n${it.valid_from} – ${it.valid_until}" } ?: ""
        }
    }
}
