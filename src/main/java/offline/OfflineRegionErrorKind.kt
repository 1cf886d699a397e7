/*
 * Kinds of offline region failure; OfflineRegionCallback reports creation errors as OTHER.
 */
package offline

enum class OfflineRegionErrorKind {
    OTHER,
    OFFLINE_STORAGE_LIMIT_EXCEEDED
}
