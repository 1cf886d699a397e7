/*
 * Holds a Couchbase wrapper and exposes it as a public property.
 */
package app.membership

import app.auth.CouchbaseWrapper

class UserCouchbaseStore(
    val couchbase: CouchbaseWrapper,
)
