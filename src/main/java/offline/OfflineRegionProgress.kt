/*
 * Immutable download progress: the completed fraction, completed bytes and estimated total size.
 */
package offline

data class OfflineRegionProgress(
    val fraction:Double,
    val completedBytes:Long,
    val estimatedTotalSize:Long
)
