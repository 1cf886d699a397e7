/*
 * Reacts to a stopped replication by deleting its database when the stop came from logging out the
 * given user. A CouchbaseLiteException from the delete is logged. When retry is set, the same call
 * runs again five seconds later with retry off, so at most one retry happens.
 */
package app.login2

import app.auth.AuthStatus
import app.auth.CouchbaseWrapper
import app.auth.StoppedState
import app.auth.User
import app.auth2.CurrentUserStore
import logging.logInfo as logMessage
import com.couchbase.lite.CouchbaseLiteException
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class ReplicationStopHandler(val currentUserRepository: CurrentUserStore,
    val couchbaseWrapper: CouchbaseWrapper
) {

    var replicationDisposable: AtomicReference<*> = io.reactivex.rxjava3.disposables.Disposable.fromRunnable(io.reactivex.rxjava3.internal.functions.Functions.EMPTY_RUNNABLE) as AtomicReference<*>

    fun onReplicationStopped(cause: StoppedState,
                             userIdToLogout: String?, retry: Boolean) {
        val database = cause.database
        val reason = cause.reason
        val dbUserId = (database as? User)?.userId
        try {
            logMessage("Replication stopped $reason")
            // The database must be a User whose non-null userId equals userIdToLogout; any other
            // reason, database type or user leaves the database in place.
            if (reason == AuthStatus.LOGOUT && dbUserId != null && dbUserId == userIdToLogout) {
                couchbaseWrapper.deleteDatabase(cause.database)
            }
        } catch (e: CouchbaseLiteException) {
            logMessage("Error deleting db, will retry: $retry")
            if (retry) {
                // The retry gets the same cause and user id, so it runs the same checks again
                // after the delay on Schedulers.computation().
                val delayedRetry = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable { onReplicationStopped(cause, userIdToLogout, false) }.delaySubscription(5, TimeUnit.SECONDS, Schedulers.computation())
                // onErrorComplete drops any error from the retry, and the returned subscription is
                // not kept.
                delayedRetry.onErrorComplete().subscribe()
            }
        }
    }

}
