/*
 * CouchbaseDatabase subtype identified by user id and compared by value.
 */
package app.auth

data class User(val userId: String) : CouchbaseDatabase() {
}
