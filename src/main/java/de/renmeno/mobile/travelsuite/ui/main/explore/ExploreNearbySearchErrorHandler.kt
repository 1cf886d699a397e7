/*
 * Handles a failed place search by putting the query text back and showing an error whose action
 * retries the same search.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import de.renmeno.mobile.travelsuite.util.extensions.toInternalException
import kotlinx.android.synthetic.main.fragment_explore_nearby.*

class ExploreNearbySearchErrorHandler(private val owner: ExploreNearbyFragment, private val query: String) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Skipped when poiSearch is null.
        owner.poiSearch?.setSearchText(query)
        owner.showError(it.toInternalException().actionableViewData) {
            owner.searchAndUseFirstResult(query)
        }
    }
}
