package app.auth

/** State of the replication of a Couchbase database, as the replicator reports it. */
sealed class ReplicationState
