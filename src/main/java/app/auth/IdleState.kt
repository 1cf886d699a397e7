/*
 * Replication state naming a database, printed as Idle(database=...).
 */
package app.auth

data class IdleState(val database: CouchbaseDatabase) : ReplicationState() {
    override fun toString(): String = "Idle(database=$database)"
}
