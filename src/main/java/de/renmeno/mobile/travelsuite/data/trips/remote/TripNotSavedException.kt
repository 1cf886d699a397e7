package de.renmeno.mobile.travelsuite.data.trips.remote

/**
 * Exception for document save errors due to a failing read after save.
 */
class TripNotSavedException : Exception()
