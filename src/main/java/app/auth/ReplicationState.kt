package app.auth

/**
 * State of the Couchbase replication that CouchbaseDatabaseManager publishes: connecting, busy,
 * idle, offline, stopped or failed to start.
 */
abstract class ReplicationState
