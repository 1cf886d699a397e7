/*
 * Exception type with no message or cause, named for failed Couchbase saves.
 */
package de.renmeno.mobile.travelsuite.data.user

class CouchbaseSaveException : Exception()
