/*
 * Carries no data; as a plain class, instances compare by identity.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

class OnlineTripsHintItem : TripsListItem
