package de.renmeno.mobile.travelsuite.data.condition

/**
 * [AppStartedEvent] is fired when the app is started.
 */
class AppStartedEvent : TrackableEvent()
