/*
 * Replication state value that carries the database it concerns.
 */
package app.auth

data class Busy(val database: CouchbaseDatabase) : ReplicationState() {
}
