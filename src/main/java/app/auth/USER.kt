package app.auth

/**
 * Equality and hashing use userId only.
 */
data class USER(val userId: String) : CouchbaseDatabase() {
}
