/*
 * Ties each GPX download purpose, sharing or routing, to the string resource shown during the
 * download.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import app.resources3.StringIds

enum class GpxFileDownloadReason(val downloadInProgressMessageResId: Int) {
    SHARING(StringIds.poiDetail_gpxDownload_inProgress_sharing_message),
    ROUTING(StringIds.poiDetail_gpxDownload_inProgress_routing_message)
}
