/*
 * Pairs a Couchbase Lite query with a listener token as one value.
 */
package app.auth

import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Query

data class TokenQuery(
    val query: Query,
    val token: ListenerToken
) {
}
