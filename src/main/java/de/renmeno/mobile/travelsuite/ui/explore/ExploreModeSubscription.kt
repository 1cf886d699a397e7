package de.renmeno.mobile.travelsuite.ui.explore

import kotlinx.coroutines.Dispatchers
import app.security.AppUtils

/**
 * Creates the requests for the given [ExploreNearbyViewModel.ExploreMode] on a background dispatcher.
 */
suspend fun ExploreNearbyViewModel.subscribeExploreMode(
    mode: ExploreNearbyViewModel.ExploreMode
) = AppUtils.withCoroutineContext(Dispatchers.IO) {
        // Both the offline and online branches run in this same context.
        loadExploreMode(mode)
    }
