package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult

/**
 * Handed to requestPermission, which calls it with the permission result. Starts location updates
 * before running the distance check.
 */
internal class LocationStartAction(
    private val activity: PoiDetailsActivity,
    private val startLocation: SerializableLatLon,
    private val gpxFile: DownloadableFile
) : (LocationPermissionResult) -> Unit {
    override fun invoke(result: LocationPermissionResult) {
        activity.locationManager.updatePermissionState(activity)
        activity.checkDistanceAndStartGpxRoute(startLocation, gpxFile)
    }
}
