package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DownloadableFile

/**
 * Handed to requestPermission. Starts location updates before running the distance check.
 */
internal class LocationStartAction(
    private val activity: PoiDetailsActivity,
    private val startLocation: SerializableLatLon,
    private val gpxFile: DownloadableFile
) : () -> Unit {
    override fun invoke() {
        activity.locationManager.startLocationUpdates(activity)
        activity.checkDistanceAndStartGpxRoute(startLocation, gpxFile)
    }
}
