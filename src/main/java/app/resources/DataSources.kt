package app.resources

import app.auth.CouchbaseWrapper
import com.squareup.moshi.Moshi

/**
 * Holds the Couchbase wrapper and the Moshi instance.
 */
class DataSources(
    @JvmField val couchbase: CouchbaseWrapper,
    @JvmField val moshi: Moshi
)
