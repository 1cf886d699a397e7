package de.renmeno.mobile.travelsuite.ui.explore

/**
 * Create [ExploreRequest]s for subscribed explore mode.
 */
suspend fun ExploreNearbyViewModel.loadExploreMode(
    mode: ExploreNearbyViewModel.ExploreMode
) = when (mode) {
    is ExploreNearbyViewModel.ExploreMode.Offline -> createRequestsForOfflineMode()
    is ExploreNearbyViewModel.ExploreMode.Online -> createRequestsForOnlineMode(mode)
}
