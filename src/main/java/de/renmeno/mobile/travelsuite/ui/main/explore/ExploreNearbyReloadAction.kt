/*
 * Reloads the fragment's content through the observer scope, passing true.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

class ExploreNearbyReloadAction(private val setupObservers: ExploreNearbyObserverScope) : () -> Unit {
    override fun invoke() = setupObservers.fragment.reloadContent(true)
}
