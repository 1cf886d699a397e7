package de.renmeno.mobile.travelsuite.data.condition

/**
 * [BookmarkListCreatedEvent] is fired when a new bookmark list is created.
 */
class BookmarkListCreatedEvent : TrackableEvent()
