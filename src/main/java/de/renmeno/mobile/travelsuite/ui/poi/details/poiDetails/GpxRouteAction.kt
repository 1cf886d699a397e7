/*
 * Chooses where a GPX route starts, then runs the distance check at once or first asks for
 * location permission.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiDetailMapItem
import de.renmeno.mobile.travelsuite.ui.poi.details.model.defaultPoi.DefaultPoiDetailItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile
import location.LocationState

internal class GpxRouteAction(private val activity: PoiDetailsActivity) : (PoiDetailMapItem, DownloadableFile) -> Unit {
    override fun invoke(mapItem: PoiDetailMapItem, gpxFile: DownloadableFile) {
        // Prefers the tour's starting point when the item is a DefaultPoiDetailItem with tour
        // info. Otherwise it falls back to the POI's own location.
        val startPoint = (mapItem.poiDetailItem as? DefaultPoiDetailItem)?.tourInfo?.startingPoint?.location
            ?: mapItem.poiDetailItem.location
        // Any state other than READY goes through the permission request; LocationStartAction then
        // runs the same distance check.
        if (mapItem.locationState == LocationState.READY) {
            activity.checkDistanceAndStartGpxRoute(startPoint, gpxFile)
        } else {
            activity.locationPermissionManager.requestPermission(
                LocationStartAction(activity, startPoint, gpxFile)
            )
        }
    }
}
