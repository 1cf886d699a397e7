/*
 * Empty marker type that the ADAC POIs map base activity casts its component to.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois;

public interface TripDestinationAdacPoisMapEntryPoint {

}
