/*
 * Receives the map SDK's observer and status callbacks for one offline region and forwards each
 * one to the download's manager as either a status or an OfflineRegionException. Each call passes
 * exactly one of the two and null for the other.
 */
package offline

import com.mapbox.mapboxsdk.offline.OfflineRegion
import com.mapbox.mapboxsdk.offline.OfflineRegionError
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus

internal class OfflineRegionCallbacks(
    val download:OfflineRegionDownload,
    val region:OfflineRegion
):OfflineRegion.OfflineRegionObserver,OfflineRegion.OfflineRegionStatusCallback{

    override fun onStatus(status:OfflineRegionStatus) {
        download.offlineModel.onRegionStatus(region,status,null)
    }

    override fun onStatusChanged(status:OfflineRegionStatus) {
        download.offlineModel.onRegionStatus(region,status,null)
    }

    override fun onError(e:OfflineRegionError?) {
        val message = e?.getMessage()
        val reason = e?.getReason()
        // The SDK error's reason becomes the exception message and its message becomes the detail,
        // so a null error gives a null message and a null detail, both of kind OTHER.
        val exception = OfflineRegionException(OfflineRegionErrorKind.OTHER,reason)
            exception.detail = message

        download.offlineModel.onRegionStatus(region,null,exception)
    }

    override fun onError(message:String?) {
        val exception = OfflineRegionException(OfflineRegionErrorKind.OTHER,message)
        exception.detail = null

        download.offlineModel.onRegionStatus(region,null,exception)
    }

    /**
     * The limit value is dropped; only the error kind tells the manager that the tile count cap
     * was hit.
     */
    override fun mapboxTileCountLimitExceeded(limit:Long) {
        download.offlineModel.onRegionStatus(region,null,OfflineRegionException(OfflineRegionErrorKind.OFFLINE_STORAGE_LIMIT_EXCEEDED))
    }
}
