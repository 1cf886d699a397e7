package app.shared.firstaid.topics.list

import android.view.View
import androidx.fragment.app.Fragment

/** Dials the European emergency number of the synced content from the first aid topics list. */
class TopicsCallEmergencyListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) = CategoryCallEmergencyListener(fragment.requireActivity()).onClick(v)
}
