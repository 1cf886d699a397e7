package de.renmeno.mobile.travelsuite.data.condition

/**
 * [TripCreatedEvent] is fired when a new trip is created.
 */
class TripCreatedEvent : TrackableEvent()
