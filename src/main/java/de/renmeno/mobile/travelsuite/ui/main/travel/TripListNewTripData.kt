/*
 * Empty marker type for the list row offering a new trip.
 */
package de.renmeno.mobile.travelsuite.ui.main.travel

class TripListNewTripData
