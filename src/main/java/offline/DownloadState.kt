package offline

/**
 * Life cycle of one offline region download, as OfflineRegionManager and the region's callbacks
 * move it: ADDING until its first status arrives, then STOPPED, DOWNLOADING or COMPLETE; ERROR on
 * a failure; REMOVING while it is deleted and REMOVED once it is gone.
 */
enum class DownloadState {
    ADDING,
    STOPPED,
    DOWNLOADING,
    COMPLETE,
    ERROR,
    REMOVING,
    REMOVED
}
