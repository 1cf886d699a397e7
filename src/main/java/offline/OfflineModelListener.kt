package offline

/**
 * Told by OfflineRegionManager when the model becomes READY and when one region changes.
 */
interface OfflineModelListener {
    fun onOfflineModelStateChanged(state: OfflineModelState)

    fun onOfflineRegionChanged(offlineRegion: OfflineRegionDownload)
}
