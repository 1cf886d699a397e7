/*
 * Empty marker type that BaseTripDetailActivity casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail;

public interface TripDetailEntryPoint {

}
