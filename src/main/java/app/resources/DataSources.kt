package app.resources

import app.auth.CouchbaseWrapper
import com.squareup.moshi.Moshi as o0_2

/**
 * Holds the Couchbase wrapper and the Moshi instance.
 */
class DataSources(
    @JvmField val couchbase: CouchbaseWrapper,
    @JvmField val moshi: o0_2
)
