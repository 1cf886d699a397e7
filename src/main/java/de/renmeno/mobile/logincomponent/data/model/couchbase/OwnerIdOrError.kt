/*
 * Holds a nullable owner id and a nullable error; nothing here requires exactly one of them to be
 * set.
 */
package de.renmeno.mobile.logincomponent.data.model.couchbase

data class OwnerIdOrError(val ownerId: String?, val error: Throwable?)
