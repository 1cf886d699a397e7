/*
 * Deferred map update that the search result observer runs once the bottom sheet has switched to
 * half-expanded.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.logic.main.SearchQueryResult

/**
 * Shows the search result on the map.
 */
class ShowSearchResultAction(
    private val observer: SearchResultObserver,
    private val result: SearchQueryResult
) : () -> Unit {
    override fun invoke() {
        observer.interactor.showPoisResultOnMap(result)
    }
}
