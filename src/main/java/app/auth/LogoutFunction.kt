package app.auth

import com.couchbase.lite.Database

import de.renmeno.mobile.logincomponent.data.model.msal.B2CScope

import app.auth2.AuthRepository
import auth.B2CConfigsCache
import app.auth2.MsalAuthRepository

import azure.AzureBaseUrlProvider

import deletion.DeleteDbUseCase
import deletion.DeletionDelegate

import logging.ErrorLogger

import logout.LogoutUseCase

import replication.StoppedEventConsumer

import tasks.DeleteCallable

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
        val baseUrl = (first as AzureBaseUrlProvider).baseUrl()
        val b2CConfigsCache = second as B2CConfigsCache
        // Configs are loaded and scopes read under the cache's lock, so both see the same state.
        val scopes: Iterable<B2CScope> = synchronized(b2CConfigsCache) {
            b2CConfigsCache.loadConfigs()
            b2CConfigsCache.b2cScopes
        }
        return scopes.mapTo(ArrayList()) { it.getScopeUrl(baseUrl) }
    }

    fun logout(): io.reactivex.rxjava3.core.Completable {
        val deletion = (first as Function0<*>).invoke() as io.reactivex.rxjava3.core.Completable
        val logoutUseCase = second as LogoutUseCase
        val msalLogout = (logoutUseCase.msalAuthRepository as MsalAuthRepository).signOut().g()
        val deleteDbUseCase = logoutUseCase.deleteDbUseCase as DeleteDbUseCase
        val userId = deleteDbUseCase.userRepository.currentUserId()
        // Replaces the previous subscription to the replication stopped events
        (deleteDbUseCase.stoppedEventDisposable as io.reactivex.rxjava3.disposables.Disposable).dispose()
        val stoppedEvents = deleteDbUseCase.couchbaseWrapper.getReplicationEvents().r()
        val stoppedEvent = ca.b_2.m(stoppedEvents).k()
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(StoppedEventConsumer(2, deleteDbUseCase, userId), ErrorLogger(deleteDbUseCase, 4))
        stoppedEvent.m(observer)
        deleteDbUseCase.stoppedEventDisposable = observer
        val deleteDb = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(DeleteCallable(deleteDbUseCase, 6))
        // The MSAL sign-out and database deletion are composed into one completable with the
        // deletion from first. Nothing runs until it is subscribed.
        val logoutAndDelete = msalLogout.a(deleteDb)
        return deletion.a(logoutAndDelete)
    }

    override fun invoke(): Any = when (kind) {
        0 -> Database.exists(second as String, first as File)
        1 -> scopeUrls()
        else -> logout()
    }
}
