/*
 * Replication state for a stopped database, carrying an AuthStatus reason and a Couchbase Lite
 * error that may be null.
 */
package app.auth

import com.couchbase.lite.CouchbaseLiteException

data class StoppedState(
        val database: CouchbaseDatabase,
        val reason: AuthStatus,
        val error: CouchbaseLiteException?,
) : ReplicationState() {
    override fun toString(): String = "Stopped(database=$database, reason=$reason, error=$error)"
}
