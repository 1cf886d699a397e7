package offline

/**
 * Immutable snapshot of a download's progress, completed size and estimated total size.
 */
internal data class OfflineRegionProgress(
    val progress:Double,
    val size:Long,
    val estimatedTotalSize:Long
)
