package de.renmeno.mobile.travelsuite.data.condition

/**
 * [PoiBookmarkedEvent] is fired when a place is bookmarked.
 */
class PoiBookmarkedEvent : TrackableEvent()
