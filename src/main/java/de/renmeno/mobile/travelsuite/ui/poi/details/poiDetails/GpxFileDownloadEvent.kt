/*
 * Models the three states of a GPX file download: failure with its exception, in progress with its
 * reason, and completion with reason and file Uri.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.net.Uri

sealed class GpxFileDownloadEvent {
    data class GpxFileDownloadFailed(val exception: Exception) : GpxFileDownloadEvent()
    data class GpxFileDownloading(val downloadReason: GpxFileDownloadReason) : GpxFileDownloadEvent()
    data class GpxFileDownloadCompleted(
        val downloadReason: GpxFileDownloadReason,
        val uri: Uri
    ) : GpxFileDownloadEvent()
}
