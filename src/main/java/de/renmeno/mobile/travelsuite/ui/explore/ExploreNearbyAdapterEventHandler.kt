/*
 * Turns the fragment's onViewHolderEvent into a function object, so every view-holder event from
 * the adapter reaches the fragment unchanged.
 */
package de.renmeno.mobile.travelsuite.ui.explore

import de.renmeno.mobile.travelsuite.ui.explore.elements.ExploreViewHolderEvent

class ExploreNearbyAdapterEventHandler(private val fragment: ExploreNearbyFragment) :
    (ExploreViewHolderEvent) -> Unit {
    override fun invoke(event: ExploreViewHolderEvent) {
        fragment.onViewHolderEvent(event)
    }
}
