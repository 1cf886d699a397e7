/*
 * Wraps the fragment's place coachmark call as a Boolean-returning function object.
 */
package de.renmeno.mobile.travelsuite.ui.explore

class PlaceCoachmarkTrigger(
    private val fragment: ExploreNearbyFragment,
) : () -> Boolean {
    override fun invoke(): Boolean = fragment.showPlaceCoachmark()
}
