/*
 * A dialog button listener. When kind is 0, it passes the payload as a LocationReason to the
 * target callback. Any other kind starts a GPX route on the target PoiDetailsActivity, using the
 * payload file, the dialog and the clicked button.
 */
package location

import android.content.DialogInterface
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile

class ActionClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any
) : DialogInterface.OnClickListener {

    private companion object {
        private const val SELECT_DOWNLOAD_SCOPE = 0
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // A null target makes the click do nothing.
            SELECT_DOWNLOAD_SCOPE -> (target as ((LocationReason) -> Unit)?)?.invoke(payload as LocationReason)
            else -> PoiDetailsActivity.startGpxRouteFromDialog(
                target as PoiDetailsActivity,
                payload as DownloadableFile,
                dialog,
                which
            )
        }
    }
}
