package offline

import com.mapbox.mapboxsdk.offline.OfflineManager
import com.mapbox.mapboxsdk.offline.OfflineRegion

/**
 * Hands the region that the offline manager created to its download, which then asks for its
 * status; a failed creation becomes the download's error.
 */
class OfflineRegionCallback(
    private val download: OfflineRegionDownload,
    private val offlineModel: OfflineRegionManager
) : OfflineManager.CreateOfflineRegionCallback {

    override fun onCreate(region: OfflineRegion) {
        download.region = region
    }

    override fun onError(error: String) {
        download.error = OfflineRegionException(OfflineRegionErrorKind.OTHER, error)
        offlineModel.notifyRegionChanged(download)
    }
}
