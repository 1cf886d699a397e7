/*
 * Has no members; inject() casts the generated component to it first.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip;

public interface EditTripEntryPoint {
}
