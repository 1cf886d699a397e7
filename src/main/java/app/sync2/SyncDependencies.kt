package app.sync2

import android.content.Context
import app.auth2.AuthSession
import app.login.OwnerIdCallable
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.logincomponent.data.model.couchbase.OwnerIdOrError
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Resolves the Couchbase owner id of the logged-in user for CouchbaseDatabaseManager: the owner id
 * kept in the session preferences, else the owner of the user's session (a valid stored one, or
 * one fetched for the user id, which the session manager then keeps). A failure comes back inside
 * the OwnerIdOrError, not as an error of the Single. The session found after a sign-in (no owner
 * id kept yet) schedules the user's personal data sync, once.
 */
class SyncDependencies(
    private val sessionManager: CouchbaseSessionManager,
    private val authSession: AuthSession,
    private val context: Context
) {
    fun execute(): Single<OwnerIdOrError> {
        val storedOwnerId = Maybe.fromCallable(OwnerIdCallable(sessionManager, 2))
            .map { ownerId -> OwnerIdOrError(ownerId as String, null) }
        val sessionOwnerId = Single.defer {
            val userId = authSession.userId
            sessionManager.findSessionId(userId)
                .map { session -> SessionOwnerMapper(sessionManager, userId, 1).apply(session) as OwnerIdOrError }
                .doOnSuccess { if (it.ownerId != null) PersonalDataSyncJobService.schedule(context) }
        }
        return storedOwnerId.switchIfEmpty(sessionOwnerId)
            .onErrorReturn { error -> OwnerIdOrError(null, error) }
    }
}
