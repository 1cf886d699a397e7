/*
 * Replication state naming a database, printed as Offline(database=...).
 */
package app.auth

data class OfflineState(val database: CouchbaseDatabase) : ReplicationState() {
    override fun toString(): String = "Offline(database=$database)"
}
