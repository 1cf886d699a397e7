/*
 * Replication state value that carries the database it concerns.
 */
package app.auth

data class Connecting(val database: CouchbaseDatabase) : ReplicationState() {
}
