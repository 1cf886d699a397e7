package app.auth

import com.couchbase.lite.Database

import de.renmeno.mobile.logincomponent.data.model.msal.B2CScope

import app.auth2.AuthRepository
import app.auth2.B2CAuthController as B2CConfigsCache
import app.auth2.MsalAuthRepository

import app.login.EndpointSupplier as AzureBaseUrlProvider

import app.login2.ReplicationStopHandler as DeleteDbUseCase
import app.login2.AuthRepositoryAction as DeletionDelegate

import logging.Logger

import logout.LogoutUseCase



import java.io.File

/**
 * Function that, depending on [kind], checks whether a database file exists,
 * lists the B2C scope URLs or deletes the user data and logs out.
 */
class LogoutFunction : Function0<Any> {

    /**
     * Selects the branch in invoke. 0 checks whether database second exists in directory first, 1
     * lists scope URLs, and any other value logs out.
     */
    @JvmField
    var kind: Int

    @JvmField
    val first: Any

    @JvmField
    val second: Any

    constructor(authRepository: AuthRepository, logoutUseCase: LogoutUseCase) :
            this(DeletionDelegate(authRepository, 0), logoutUseCase)

    constructor(azureBaseUrlProvider: AzureBaseUrlProvider, b2CConfigsCache: B2CConfigsCache) {
        kind = 1
        first = azureBaseUrlProvider
        second = b2CConfigsCache
    }

    constructor(deletionDelegate: DeletionDelegate, logoutUseCase: LogoutUseCase) {
        kind = 2
        first = deletionDelegate
        second = logoutUseCase
    }

    fun scopeUrls(): ArrayList<String> {
        val baseUrl = (first as AzureBaseUrlProvider).resolveAzureBaseUrl()
        val b2CConfigsCache = second as B2CConfigsCache
        // Configs are loaded and scopes read under the cache's lock, so both see the same state.
        val scopes: Iterable<B2CScope> = synchronized(b2CConfigsCache) {
            b2CConfigsCache.initialize()
            b2CConfigsCache.scopes.orEmpty()
        }
        return scopes.mapTo(ArrayList()) { it.getScopeUrl(baseUrl) }
    }

    fun logout(): io.reactivex.rxjava3.core.Completable {
        val deletionDelegate = first as DeletionDelegate
        val deletion = deletionDelegate.invoke() as io.reactivex.rxjava3.core.Completable
        val logoutUseCase = second as LogoutUseCase
        val msalLogout = (logoutUseCase.msalAuthRepository as MsalAuthRepository).logout()
        val deleteDbUseCase = logoutUseCase.deleteDbUseCase as DeleteDbUseCase
        // Built when subscribed: the user id, which names the user's database, is read before the
        // sign-out clears it.
        return io.reactivex.rxjava3.core.Completable.defer {
            val userId = deletionDelegate.authRepository.getUserId()
            // Replaces the previous subscription to the replication stopped events
            (deleteDbUseCase.replicationDisposable as io.reactivex.rxjava3.disposables.Disposable).dispose()
            val stoppedEvent = deleteDbUseCase.couchbaseWrapper.getReplicationEvents()
                .ofType(StoppedState::class.java).firstOrError()
            // Once replication stops after the logout, the user's database is deleted.
            val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<StoppedState>(
                { deleteDbUseCase.onReplicationStopped(it, userId, true) },
                { Logger.logError(deleteDbUseCase, "Error while receiving replication stopped event $it") },
            )
            stoppedEvent.subscribe(observer)
            deleteDbUseCase.replicationDisposable = observer
            val deleteDb = io.reactivex.rxjava3.core.Completable.fromCallable { deleteDbUseCase.currentUserRepository.deleteUserData() }
            // The account deletion, the MSAL sign-out and the user data deletion, in this order.
            deletion.andThen(msalLogout).andThen(deleteDb)
        }
    }

    override fun invoke(): Any = when (kind) {
        0 -> Database.exists(second as String, first as File)
        1 -> scopeUrls()
        else -> logout()
    }
}
