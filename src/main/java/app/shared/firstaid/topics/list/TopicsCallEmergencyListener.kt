package app.shared.firstaid.topics.list

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import de.renmeno.mobile.core.CoreApiProvider

/** Dials the European emergency number of the synced content from the first aid topics list. */
class TopicsCallEmergencyListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val euro = (CoreApiProvider.INSTANCE as CoreApiProvider).resourcesRepository.phoneNumbers().euro
        fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$euro")))
    }
}
