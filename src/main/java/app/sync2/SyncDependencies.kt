package app.sync2

import app.auth2.AuthSession
import app.login.OwnerIdCallable
import de.renmeno.mobile.logincomponent.data.model.couchbase.OwnerIdOrError
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Resolves the Couchbase owner id of the logged-in user for CouchbaseDatabaseManager: the owner id
 * kept in the session preferences, else the owner of the user's session (a valid stored one, or
 * one fetched for the user id, which the session manager then keeps). A failure comes back inside
 * the OwnerIdOrError, not as an error of the Single.
 */
class SyncDependencies(
    private val sessionManager: CouchbaseSessionManager,
    private val authSession: AuthSession
) {
    fun execute(): Single<OwnerIdOrError> {
        val storedOwnerId = Maybe.fromCallable(OwnerIdCallable(sessionManager, 2))
            .map { ownerId -> OwnerIdOrError(ownerId as String, null) }
        val sessionOwnerId = Single.defer {
            val userId = authSession.userId
            sessionManager.findSessionId(userId)
                .map { session -> SessionOwnerMapper(sessionManager, userId, 1).apply(session) as OwnerIdOrError }
        }
        return storedOwnerId.switchIfEmpty(sessionOwnerId)
            .onErrorReturn { error -> OwnerIdOrError(null, error) }
    }
}
