package de.renmeno.mobile.travelsuite.data.condition

/**
 * [PlaceFilterEvent] is fired when a place filter is applied.
 */
class PlaceFilterEvent : TrackableEvent()
