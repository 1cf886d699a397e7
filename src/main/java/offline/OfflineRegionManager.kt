/*
 * Tracks the app's Mapbox offline regions, with their download state, progress and errors, and
 * tells registered listeners when a region or the model changes. Construction reads two size-map
 * bitmaps into direct buffers and then lists the stored regions. ListRegionsCallback fills
 * pendingRegions, status updates arrive in onRegionStatus, and once no pending region is still
 * being added, onModelReady moves the pending list to readyRegions and switches the state to
 * READY. Until then readyRegions is null, so callers that use it with !! rely on the model already
 * being ready.
 */
package offline

import android.content.Context
import android.os.Handler
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.offline.OfflineGeometryRegionDefinition
import com.mapbox.mapboxsdk.offline.OfflineManager
import com.mapbox.mapboxsdk.offline.OfflineRegion as MapboxOfflineRegion
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition
import mapcomponent.R
import util.BitmapUtils
import java.nio.ByteBuffer
import kotlin.math.log2

class OfflineRegionManager(context: Context) {

    companion object {
        /**
         * Shared instance slot; nothing in this class assigns it.
         */
        var instance: OfflineRegionManager? = null
    }

    /**
     * Starts as INITIALIZING and moves to READY only through onModelReady.
     */
    var state = OfflineModelState.INITIALIZING
    val offlineManager: OfflineManager = OfflineManager.getInstance(context)
    private val listeners: MutableList<OfflineModelListener> = mutableListOf()
    val handler = Handler()

    /**
     * The capacity is the size map's width times its height, in bytes.
     */
    val tileBuffer: ByteBuffer
    val tileZoomLevels: Int
    /**
     * Stays null until onModelReady, which hands the pending list over to it.
     */
    var readyRegions: ArrayList<OfflineRegionDownload>? = null
    /**
     * Set by ListRegionsCallback and reset to null by onModelReady.
     */
    var pendingRegions: ArrayList<OfflineRegionDownload>? = null
    val skipperTileBuffer: ByteBuffer
    val skipperZoomLevels: Int

    init {
        val sizeMapBitmap = BitmapUtils.getBitmap(
            context,
            R.drawable.map_tiles_size
        )
        tileBuffer = ByteBuffer.allocateDirect(sizeMapBitmap.width * sizeMapBitmap.height)
        // The zoom level count comes from the bitmap width. A width of 1024 gives log2(1024) = 10,
        // and a width that is not a power of two rounds down, so 1000 gives 9.
        tileZoomLevels = log2(sizeMapBitmap.width.toDouble()).toInt()
        sizeMapBitmap.copyPixelsToBuffer(tileBuffer)
        // The pixels now live in the buffer, so the bitmap's memory is released right away.
        sizeMapBitmap.recycle()

        val sizeMapBitmapSkipper =
            BitmapUtils.getBitmap(
                context,
                R.drawable.map_tiles_size_skipper
            )
        skipperTileBuffer = ByteBuffer.allocateDirect(sizeMapBitmapSkipper.width * sizeMapBitmapSkipper.height)
        skipperZoomLevels = log2(sizeMapBitmapSkipper.width.toDouble()).toInt()
        sizeMapBitmapSkipper.copyPixelsToBuffer(skipperTileBuffer)
        sizeMapBitmapSkipper.recycle()

        // call the method to query the database of tile regions
        offlineManager.listOfflineRegions(
            ListRegionsCallback(this)
        )
    }

    fun addListener(listener: OfflineModelListener) {
        listeners.add(listener)
    }

    /**
     * Calls every listener in turn on the calling thread.
     */
    fun notifyRegionChanged(offlineRegion: OfflineRegionDownload) {
        listeners.forEach { it.onOfflineRegionChanged(offlineRegion) }
    }

    /**
     * Finds the wrapper by Mapbox region equality, looking first in the ready list and then in the
     * pending list. Errors and statuses are handled separately. While the model is initializing,
     * each call ends by checking whether the model has become ready.
     */
    fun onRegionStatus(region: MapboxOfflineRegion?, status: OfflineRegionStatus?, error: OfflineRegionException?) {
        val regionDownload =
            readyRegions?.find { it.region == region } ?: pendingRegions?.find { it.region == region } ?: return //Region has been removed or is not yet in list

        if (error != null) {
            if (state == OfflineModelState.READY) { // Download errors when state is ready
                when (error.kind) {
                    OfflineRegionErrorKind.OTHER -> {
                        regionDownload.error = error
                        notifyRegionChanged(regionDownload)
                    }
                    OfflineRegionErrorKind.OFFLINE_STORAGE_LIMIT_EXCEEDED -> {
                        // Only the bulk-request reason is shown at once. Other storage-limit
                        // errors are kept as pendingError without notifying listeners.
                        if (error.detail == "REASON_BULK_REQUEST_NOT_POSSIBLE") {
                            regionDownload.error = error
                            notifyRegionChanged(regionDownload)
                        } else {
                            regionDownload.pendingError = error
                        }
                    }
                }
            } else {//All errors during library initialisation
                // Before READY, errors are stored but no listener is notified.
                regionDownload.error = error
            }
        } else if (status != null) {
            val mapboxRegion = regionDownload.region
            if (mapboxRegion != null) {
                // deleteRegion sets useCachedData before deleting, so in that case a status only
                // marks the region REMOVING and its progress is left untouched.
                if (regionDownload.useCachedData) {
                    regionDownload.state = DownloadState.REMOVING
                } else {
                    // A complete status replaces any estimate with the real completed size.
                    if (status.isComplete()) {
                        regionDownload.estimatedSize = status.getCompletedResourceSize()
                    } else if (regionDownload.estimatedSize == 0L && status.getRequiredTileCount() != 0L) {
                        // Rough size estimate from the resource count
                        regionDownload.estimatedSize = if (mapboxRegion.definition.styleURL.contains("skipper")) {
                            // The estimate is computed only while estimatedSize is still 0. For
                            // example, 100 required tiles give 100 × 355000 + 35000000 = 70500000
                            // bytes for a skipper style, or 100 × 205000 + 3000000 = 23500000
                            // bytes otherwise.
                            status.getRequiredTileCount() * 355000L + 35000000L
                        } else {
                            status.getRequiredTileCount() * 205000L + 3000000L
                        }
                    }
                    val estimatedSize = regionDownload.estimatedSize
                    val completedResourceSize = status.getCompletedResourceSize()
                    val completedResourceCount = status.getCompletedResourceCount()
                    val totalResourceCount = status.getRequiredResourceCount()
                    var completedResourcePercentage = 0.0
                    var actualEstimatedSize: Long = 0
                    if (totalResourceCount > 0) { //Avoid NotANumber
                        var linearProgress = completedResourceCount.toDouble() / totalResourceCount
                        // When all resources are counted, a still active download (state 1) shows
                        // (total − 1) / total, e.g. 99/100 = 0.99, so progress reaches 1.0 only
                        // once the download is inactive.
                        if (completedResourceCount >= totalResourceCount) {
                            val isComplete = status.getDownloadState() == 1
                            linearProgress = (if (isComplete) totalResourceCount - 1 else totalResourceCount) / totalResourceCount.toDouble()
                        }
                        completedResourcePercentage = linearProgress
                        // For example, 30 MB completed against a 23.5 MB estimate reports 30 MB as
                        // the total.
                        actualEstimatedSize = if (completedResourceSize > estimatedSize || completedResourcePercentage == 1.0) { //Adapt wrong estimations
                            completedResourceSize
                        } else {
                            estimatedSize
                        }
                    }
                    val regionProgress = OfflineRegionProgress(completedResourcePercentage, completedResourceSize, actualEstimatedSize)
                    regionDownload.progress = regionProgress
                    // State 0 is the inactive state. An existing error keeps the previous state.
                    // When the size is still unknown, the region counts as ADDING, which holds
                    // back model readiness during initialisation.
                    if (status.getDownloadState() == 0) {
                        if (regionDownload.error == null) {
                            regionDownload.state = when {
                                status.isComplete() -> DownloadState.COMPLETE
                                regionDownload.estimatedSize == 0L -> DownloadState.ADDING
                                else -> DownloadState.STOPPED
                            }
                        }
                    } else if (status.getDownloadState() == 1) {
                        // An active download clears any earlier error. Once complete, the region
                        // is switched back to the inactive state and marked COMPLETE.
                        regionDownload.error = null
                        regionDownload.state = if (status.isComplete()) {
                            mapboxRegion.setDownloadState(0)
                            DownloadState.COMPLETE
                        } else {
                            DownloadState.DOWNLOADING
                        }
                    }
                    // A download requested earlier through pendingDownload starts after this
                    // status has been applied.
                    if (regionDownload.pendingDownload) {
                        regionDownload.pendingDownload = false
                        regionDownload.startDownload()
                    }
                }
            }
            // Listeners hear about status changes only after the model is READY. The sum covers
            // every ready region's estimated total, so ready regions of 10 GB and 6 GB put the
            // error on the region of this update.
            if (state == OfflineModelState.READY) {
                val totalUsedSize = readyRegions!!.sumOf { it.progress.estimatedTotalSize }
                if (totalUsedSize > 15000000000L) {//Overall storage limit (15GB)
                    regionDownload.error = OfflineRegionException(OfflineRegionErrorKind.OFFLINE_STORAGE_LIMIT_EXCEEDED, "Offline storage limit exceeded")
                }
                notifyRegionChanged(regionDownload)
            }
        }

        // Model is ready once no pending region is still being added
        if (state == OfflineModelState.INITIALIZING && pendingRegions!!.none { it.state == DownloadState.ADDING }) {
            onModelReady()
        }
    }

    /**
     * Hands the pending list over as readyRegions (the same list object) and notifies every
     * listener of the READY state.
     */
    fun onModelReady() {
        readyRegions = pendingRegions
        pendingRegions = null
        state = OfflineModelState.READY
        listeners.forEach { it.onOfflineModelStateChanged(state) }
    }

    /**
     * Only regions found in readyRegions are handled; any other region, or any call made before
     * READY, returns without effect. A region that already uses cached data is left as it is.
     */
    fun deleteRegion(offlineRegion: OfflineRegionDownload) {
        val region = readyRegions?.find { it == offlineRegion } ?: return
        val mapboxRegion = region.region
        if (mapboxRegion != null) {
            if (!region.useCachedData) {
                mapboxRegion.setDownloadState(0)
                region.state = DownloadState.REMOVING
                // useCachedData is false here, so the name becomes the definition's area as
                // GeoJSON: tile-pyramid bounds turn into a closed five-point ring (the first
                // corner repeated), and otherwise a geometry definition's geometry is serialized;
                // a region with neither throws IllegalStateException.
                val regionName = region.region?.let {
                    if (region.useCachedData) {
                        region.regionName ?: throw IllegalStateException()
                    } else {
                        val bounds = (it.definition as? OfflineTilePyramidRegionDefinition)?.bounds

                        bounds?.let {
                            Polygon.fromLngLats(
                                listOf(listOf(
                                    Point.fromLngLat(bounds.getLonWest(), bounds.getLatSouth()),
                                    Point.fromLngLat(bounds.getLonEast(), bounds.getLatSouth()),
                                    Point.fromLngLat(bounds.getLonEast(), bounds.getLatNorth()),
                                    Point.fromLngLat(bounds.getLonWest(), bounds.getLatNorth()),
                                    Point.fromLngLat(bounds.getLonWest(), bounds.getLatSouth())
                                ))
                            ).toJson()
                        } ?: run {
                            val geometry = (it.definition as? OfflineGeometryRegionDefinition)?.geometry
                            geometry?.toJson() ?: throw IllegalStateException()
                        }
                    }
                } ?: region.regionName ?: throw IllegalStateException()
                region.regionName = regionName

                // Uses the same derivation as the name, but keeps the geometry object instead of
                // its JSON.
                val geometry = region.region?.let {
                    if (region.useCachedData) {
                        region.geometry ?: throw IllegalStateException()
                    } else {
                        val bounds = (it.definition as? OfflineTilePyramidRegionDefinition)?.bounds

                        bounds?.let {
                            Polygon.fromLngLats(
                                listOf(listOf(
                                    Point.fromLngLat(bounds.getLonWest(), bounds.getLatSouth()),
                                    Point.fromLngLat(bounds.getLonEast(), bounds.getLatSouth()),
                                    Point.fromLngLat(bounds.getLonEast(), bounds.getLatNorth()),
                                    Point.fromLngLat(bounds.getLonWest(), bounds.getLatNorth()),
                                    Point.fromLngLat(bounds.getLonWest(), bounds.getLatSouth())
                                ))
                            )
                        } ?: run {
                            val geometry = (it.definition as? OfflineGeometryRegionDefinition)?.geometry
                            geometry ?: throw IllegalStateException()
                        }
                    }
                } ?: region.geometry ?: throw IllegalStateException()
                region.geometry = geometry

                region.metadata = region.metadata
                // Set before delete, so status updates that arrive during deletion only mark the
                // region REMOVING.
                region.useCachedData = true
                mapboxRegion.delete(DeleteRegionCallback(region, this))
            }
        } else {
            // With no Mapbox region, an entry in the ERROR state is dropped at once without
            // notifying listeners; any other entry is only flagged REMOVING.
            if (region.state == DownloadState.ERROR) {
                region.state = DownloadState.REMOVED
                readyRegions!!.remove(region)
            } else {
                region.state = DownloadState.REMOVING
            }
        }
    }

}
