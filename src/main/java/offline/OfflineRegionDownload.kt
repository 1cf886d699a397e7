/*
 * Tracks one offline region download and drives it through the map SDK region. Assigning a region
 * attaches callbacks and requests its status. startDownload only records the request in
 * pendingDownload while there is no region or no estimated size. A pending error becomes the real
 * error after a 60-second delay on the manager's handler, unless it is cleared first. Setting an
 * error stops a running download and leaves the state at ERROR.
 */
package offline

import com.mapbox.geojson.Geometry
import com.mapbox.mapboxsdk.offline.OfflineRegion

class OfflineRegionDownload(
    val offlineModel:OfflineRegionManager
){

    var region:OfflineRegion? = null
    set(value){
        field = value
        if(state == DownloadState.REMOVING){
            // the download will be removed. Don't change anything
            return
        }
        // Cleared so that values kept from a previously assigned region don't linger.
        regionName = null
        geometry = null
        metadata = null
        val region = region
        region?.setObserver(OfflineRegionCallbacks(this,region))
        if(region != null){
            // Regions whose style URL contains "skipper" are queried with the manager's skipper
            // tile buffer and zoom levels, and all others with the default ones.
            val skipper = region.getDefinition().styleURL.contains("skipper")
            region.getStatus(
                if (skipper) offlineModel.skipperTileBuffer else offlineModel.tileBuffer,
                if (skipper) offlineModel.skipperZoomLevels else offlineModel.tileZoomLevels,
                OfflineRegionCallbacks(this,region)
            )
        }
    }

    /**
     * The stored field is returned only when there is no region or useCachedData is set; otherwise
     * the region's own metadata is read each time.
     */
    var metadata:ByteArray? = null
    get() = when{
        region == null -> field
        useCachedData -> field
        else -> region?.getMetadata()
    }

    var estimatedSize: Long = 0L

    var useCachedData = false
    var state:DownloadState = DownloadState.ADDING

    var pendingDownload:Boolean = false

    var error:OfflineRegionException? = null
    set(value) {
        field = value
        // Any assignment clears pendingError, and through its setter this also cancels a scheduled
        // timeout.
        pendingError = null
        if(field != null){
            pendingDownload = false
            region?.let{
                if (!useCachedData && state == DownloadState.DOWNLOADING) {
                    state = DownloadState.STOPPED
                    it.setDownloadState(0)
                }
            }
            state = DownloadState.ERROR
        }
    }

    var pendingError: OfflineRegionException? = null
    set(value) {
        field = value
        if(value == null){
            timeoutTask?.let {
                offlineModel.handler.removeCallbacks(it)
                timeoutTask = null
            }
        }else if(timeoutTask == null){
            // When the timeout passes, the pending error becomes the download's error.
            val task = Runnable { error = pendingError }
            offlineModel.handler.postDelayed(task, 60000)
            timeoutTask = task
        }
    }

    var timeoutTask:Runnable? = null

    var progress:OfflineRegionProgress = OfflineRegionProgress(0.0,0,0)

    var geometry: Geometry? = null
    var regionName: String? = null

    fun startDownload() {
        val region = region
        // A missing region or a zero estimated size only records the request, and the download
        // does not start here.
        if(region == null || estimatedSize == 0L){
            pendingDownload = true
            return
        }
        if(useCachedData || state == DownloadState.DOWNLOADING){
            return
        }
        state = DownloadState.DOWNLOADING
        region.setDownloading(true)
    }
}
