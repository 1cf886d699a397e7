/*
 * Declares an exception type with no message, cause or extra fields.
 */
package de.renmeno.mobile.travelsuite.data.trips.couchbase

class TripNotSavedException : Exception()
