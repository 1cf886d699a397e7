/*
 * Forwards each search request from the fragment's view model to a SearchRequestCollector,
 * suspending while collection runs.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import kotlinx.coroutines.CoroutineScope

internal class ExploreNearbySearchObserver(
    private val fragment: ExploreNearbyFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.searchRequest.collect(SearchRequestCollector(fragment))
    }
}
