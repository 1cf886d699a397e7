package app.auth

/**
 * Names one of the app's Couchbase databases: the local one ([DefaultLogoutPolicy]), the synced one
 * ([StrictLogoutPolicy]) or a user's own ([User]). [CouchbaseWrapper.getDatabase] opens it.
 */
abstract class CouchbaseDatabase
