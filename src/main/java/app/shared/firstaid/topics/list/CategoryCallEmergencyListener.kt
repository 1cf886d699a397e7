package app.shared.firstaid.topics.list

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import de.renmeno.mobile.core.CoreApiProvider

/** Dials the European emergency number of the synced content from a first aid category screen. */
class CategoryCallEmergencyListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        val euro = (CoreApiProvider.INSTANCE as CoreApiProvider).resourcesRepository.phoneNumbers().euro
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$euro")))
        } catch (e: ActivityNotFoundException) {
            // No dialer is available on this device; nothing to open.
        }
    }
}
