/*
 * Handles the result of deleting one Mapbox offline region. On success it marks the region
 * removed, drops it from the manager's ready list and notifies listeners. On failure it records
 * the error and notifies listeners.
 */
package offline

import com.mapbox.mapboxsdk.offline.OfflineRegion as MapboxOfflineRegion

class DeleteRegionCallback(
    private val region: OfflineRegionDownload,
    private val model: OfflineRegionManager
) : MapboxOfflineRegion.OfflineRegionDeleteCallback {

    override fun onDelete() {
        region.state = DownloadState.REMOVED
        model.readyRegions!!.remove(region)
        model.notifyRegionChanged(region)
    }

    override fun onError(error: String) {
        region.error = OfflineRegionException(OfflineRegionErrorKind.OTHER, error)
        model.notifyRegionChanged(region)
    }
}
