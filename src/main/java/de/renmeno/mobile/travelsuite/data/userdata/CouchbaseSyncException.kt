/*
 * Exception type for sync failures, carrying no message or cause.
 */
package de.renmeno.mobile.travelsuite.data.userdata

class CouchbaseSyncException : Exception()
