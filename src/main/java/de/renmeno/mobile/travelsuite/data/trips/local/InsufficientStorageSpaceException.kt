package de.renmeno.mobile.travelsuite.data.trips.local

/**
 * Exception to be thrown in case there is not enough space available on the device to perform
 * certain operations
 */
class InsufficientStorageSpaceException : Exception()
