/*
 * Closed set of events that can be tracked; only TabSelected carries data, namely which main page
 * tab was chosen.
 */
package de.renmeno.mobile.travelsuite.data.condition

import de.renmeno.mobile.travelsuite.ui.main.MainActivityPage

sealed class TrackableEvent {
    object AppStarted : TrackableEvent()

    data class TabSelected(val tab: MainActivityPage) : TrackableEvent()

    object MapPoiOverviewShown : TrackableEvent()

    object TripCreated : TrackableEvent()

    object BookmarkListCreated : TrackableEvent()
}
