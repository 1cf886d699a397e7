/*
 * Given the user's current location, measures the distance to the route's start point. If the
 * start is close enough, it begins the GPX route; otherwise it shows the prepared too-far dialog.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile
import androidx.appcompat.app.AlertDialog.Builder
import app.maps.LatLon

internal class CheckDistanceAndStartGpxRouteAction(
    private val startLocation: SerializableLatLon,
    private val activity: PoiDetailsActivity,
    private val tooFarAlert: Builder,
    private val gpxFile: DownloadableFile
) : (LatLon) -> Unit {
    override fun invoke(currentLocation: LatLon) {
        val distanceInMeters = currentLocation.distanceTo(startLocation.toLatLng())
        // Over 5000 m shows the dialog, for example 5200 m. Exactly 5000 m still starts the route.
        if (distanceInMeters > 5000.0) {
            activity.showAlertDialog(tooFarAlert)
        } else {
            activity.startGpxRoute(gpxFile)
        }
    }
}
