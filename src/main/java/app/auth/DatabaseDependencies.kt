package app.auth

import com.squareup.moshi.Moshi

/**
 * Holds references only and neither creates nor closes them.
 */
class DatabaseDependencies(
    val couchbase: CouchbaseWrapper,
    val moshi: Moshi
)
