/*
 * Turns a CouchbaseLiteException into crash keys: its info map, or nothing if null, plus domain
 * and code.
 */
package crashreport

import com.couchbase.lite.CouchbaseLiteException

object ErrorInfoMapper : (Throwable) -> Map<String, Any> {
    override fun invoke(error: Throwable): Map<String, Any> {
        error as CouchbaseLiteException

        return (error.info ?: emptyMap()) + mapOf(
            "Domain" to error.domain,
            "Code" to error.code,
        )
    }
}
