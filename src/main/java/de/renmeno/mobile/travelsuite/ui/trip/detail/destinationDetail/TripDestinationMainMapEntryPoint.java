/*
 * Empty marker type that the destination main map base activity casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail;

public interface TripDestinationMainMapEntryPoint {

}
