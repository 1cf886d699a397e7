/*
 * Exception subclass with no message or cause, so only its type carries meaning.
 */
package de.renmeno.mobile.travelsuite.data.trips

class TripNotFoundException : Exception()
