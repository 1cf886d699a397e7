/*
 * Receives the stored Mapbox offline regions at startup and wraps each one in a download object
 * inside a fresh pending list on the manager. With no regions the model becomes ready at once;
 * otherwise onRegionStatus marks it ready once no pending region is still being added.
 */
package offline

import com.mapbox.mapboxsdk.offline.OfflineManager
import com.mapbox.mapboxsdk.offline.OfflineRegion as MapboxOfflineRegion

class ListRegionsCallback(private val manager: OfflineRegionManager) :
    OfflineManager.ListOfflineRegionsCallback {
    override fun onList(mapboxOfflineRegions: Array<MapboxOfflineRegion>) {
        manager.pendingRegions = ArrayList()
        for (mapboxOfflineRegion in mapboxOfflineRegions) {
            val offlineRegion = OfflineRegionDownload(manager).apply {
                region = mapboxOfflineRegion
            }
            manager.pendingRegions!!.add(offlineRegion)
        }

        if (mapboxOfflineRegions.isEmpty()) {
            manager.onModelReady()
        }
    }

    override fun onError(error: String?) = Unit
}
