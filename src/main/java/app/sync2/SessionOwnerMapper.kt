/*
 * Works as a map step for session lookups. Type 0 saves a received session and its owner id to the
 * manager's preferences and wraps the session in Optional2. Any other type turns an Optional2
 * session into OwnerIdOrError, using the session's owner or, if that is missing, the user id.
 */
package app.sync2

import io.reactivex.rxjava3.functions.Function
import app.state3.Optional2
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import de.renmeno.mobile.logincomponent.data.model.couchbase.OwnerIdOrError
import logging.Logger

class SessionOwnerMapper(
    val manager: CouchbaseSessionManager,
    val userId: String,
    val type: Int
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        when (type) {
            0 -> {
                val id = o as CouchbaseSessionEndpoint.SessionId
                Logger.logDebug(
                    manager,
                    "[ACME_LOGIN_DEBUG] Received session ID for userID= $userId, it contains ownerID= ${id.ownerId}, sessionId= <hidden>"
                )
                // Serialised with the manager's adapter so that retrieveValidSessionId can parse
                // it back.
                val sessionString: String = manager.sessionAdapter.toJson(id)
                Logger.logDebug(manager, "[ACME_LOGIN_DEBUG] Saving sessionID= <hidden>")
                manager.prefs.edit().putString(
                    "COUCHBASE_SESSION_ID_KEY", sessionString
                ).apply()
                val ownerId: String? = id.ownerId
                Logger.logDebug(manager, "[ACME_LOGIN_DEBUG] Saving new owner ID= $ownerId")
                // A null owner id removes the stored owner key rather than saving an empty value.
                manager.prefs.edit().putString(
                    "COUCHBASE_OWNER_ID_KEY", ownerId
                ).apply()
                Logger.logDebug(manager, "Save session ID: <hidden>")
                // Returns the session that was saved, so downstream steps see the same value that
                // is now in preferences.
                return Optional2(id)
            }
            else -> {
                val optional = o as Optional2<*>
                Logger.logDebug(
                    manager,
                    "[ACME_LOGIN_DEBUG] getOwnerId not found in prefs, trying to get it from couchbase session"
                )
                val session = optional.value as CouchbaseSessionEndpoint.SessionId?
                val result: OwnerIdOrError
                if (session != null) {
                    val ownerId: String? = session.ownerId
                    // Example: a session with owner null for user "u7" gives owner id "u7".
                    val resolvedOwnerId = ownerId ?: userId
                    if (ownerId != null) {
                        Logger.logDebug(
                            manager,
                            "[ACME_LOGIN_DEBUG] using owner id= $ownerId (from couchbase session)"
                        )
                    } else {
                        Logger.logDebug(
                            manager,
                            "[ACME_LOGIN_DEBUG] fallback to userId= $userId (as owner ID)"
                        )
                    }
                    result = OwnerIdOrError(
                        resolvedOwnerId,
                        null
                    )
                } else {
                    // An empty Optional2 becomes an error value instead of a failed stream, so
                    // subscribers get the failure through OwnerIdOrError.
                    result = OwnerIdOrError(
                        null,
                        RuntimeException("No owner id retrieved")
                    )
                }
                return result
            }
        }
    }
}
