/*
 * Event value pairing a Couchbase Lite error with its database, if any.
 */
package app.auth

import com.couchbase.lite.CouchbaseLiteException

data class ReplicationErrorEvent(
    val database: CouchbaseDatabase?,
    val error: CouchbaseLiteException
) {
}
