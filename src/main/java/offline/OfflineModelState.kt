package offline

/**
 * INITIALIZING while the stored regions are listed and their first statuses arrive, READY after.
 */
enum class OfflineModelState {
    INITIALIZING,
    READY
}
