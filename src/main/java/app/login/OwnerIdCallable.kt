/*
 * Wraps one CouchbaseSessionManager operation, chosen by kind, in a Callable: kinds 0 and 1 clear
 * the owner or session id and return Unit, kind 2 reads the stored owner id, and any other kind
 * returns retrieveValidSessionId().
 */
package app.login

import java.util.concurrent.Callable
import logging.Logger
import app.sync2.CouchbaseSessionManager

class OwnerIdCallable(
    val owner: CouchbaseSessionManager,
    val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> {
                owner.clearOwnerId()
                return Unit
            }
            1 -> {
                owner.clearSessionId()
                return Unit
            }
            2 -> {
                // This is null when no owner id has been stored.
                val value = owner.prefs.getString("COUCHBASE_OWNER_ID_KEY", null)
                Logger.logDebug(owner, "[ACME_LOGIN_DEBUG] getOwnerId returns $value")
                return value
            }
            else -> {
                return owner.retrieveValidSessionId()
            }
        }
    }
}
