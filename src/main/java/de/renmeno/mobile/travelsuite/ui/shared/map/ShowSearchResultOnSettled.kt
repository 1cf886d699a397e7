package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.logic.main.SearchQueryResult

/**
 * Shows the search result on the map once the bottom sheet has settled.
 */
class ShowSearchResultOnSettled(
    private val observer: SearchResultObserver,
    private val result: SearchQueryResult
) : () -> Unit {
    /**
     * Passed to onSettled, so the result is drawn only after the sheet stops moving.
     */
    override fun invoke() {
        observer.interactor.showPoisResultOnMap(result)
    }
}
