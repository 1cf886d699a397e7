/*
 * Empty interface; FragmentComponentImpl implements it and TripsHiltFragment casts its generated
 * component to it.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips;

public interface TripsFragmentComponent {
}
