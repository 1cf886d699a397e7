/*
 * Routes auth session calls to an MSAL-backed session that is set up on first use. The async
 * methods start from currentRepositorySource, which calls ensureInitialized on an io thread, while
 * getUserId and isLoggedIn call ensureInitialized directly and block the caller. ensureInitialized
 * runs initializeLoginSystemUseCase under the lock until it succeeds once, and AuthStateConsumer
 * records the outcome in initialized. initializeLoginSystemUseCase must be assigned before the
 * first such call, and deleteAccount skips initialization entirely.
 */
package app.auth2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import app.login2.InitializeLoginSystemUseCase
import app.membership.AdacRegisteredUser
import app.state3.Optional2
import io.reactivex.rxjava3.schedulers.Schedulers

class AuthRepository(
    val msalAuthRepositoryDelegate: MsalAuthRepository,
    val loginStateStreamMediator: RepositoryDelegate,
    val userDataStreamMediator: MsalAuthRepositoryAdapter,
) : AuthSession {
    // Guards the initialization done in ensureInitialized()
    val lock = ReentrantLock()
    
    /**
     * Must be assigned before any call reaches ensureInitialized while initialized is false, or
     * accessing it throws UninitializedPropertyAccessException.
     */
    lateinit var initializeLoginSystemUseCase: InitializeLoginSystemUseCase
    /**
     * Set true after a successful initialization and false after a failed one, so a failed attempt
     * is run again on the next call.
     */
    val initialized = AtomicBoolean(false)
    
    override fun getAccountInfo(): Single<String> {
        return currentRepositorySource.flatMap { it.getAccountInfo() }
    }
    
    override fun logout(): Completable {
        return currentRepositorySource.flatMapCompletable { it.logout() }
    }
    
    override fun getRefreshInfo(): Single<Boolean> {
        // Any error, including a failed initialization, is reported as false instead of an error.
        return currentRepositorySource.flatMap { it.getRefreshInfo() }.onErrorReturnItem(false)
    }
    
    /**
     * Blocks the calling thread until initialization has finished.
     */
    override fun getUserId(): String {
        return this.ensureInitialized().getUserId()
    }
    
    override fun deleteAccount(): Completable {
        return msalAuthRepositoryDelegate.deleteAccount()
    }
    
    override fun isLoggedIn(): Boolean {
        return this.ensureInitialized().isLoggedIn()
    }
    
    override fun getProfile(): Flowable<AuthResult> {
        // The login state stream is subscribed only after the repository source succeeds, and
        // repeated states are dropped.
        return currentRepositorySource.ignoreElement()
            .andThen(loginStateStreamMediator.getLoginStateStream())
            .distinctUntilChanged()
    }
    
    override fun getSettings(): Flowable<Optional2<AdacRegisteredUser>> {
        return currentRepositorySource.ignoreElement().andThen(userDataStreamMediator.getUserDataStream())
    }
    
    /**
     * Holding the lock while blocking makes concurrent callers wait, so once the first caller
     * succeeds the others see initialized as true and skip the use case; an initialization error
     * is rethrown by blockingGet.
     */
    fun ensureInitialized(): AuthSession {
        lock.lock()
        try {
            return (if (initialized.get()) {
                Single.just(msalAuthRepositoryDelegate)
            } else {
                initializeLoginSystemUseCase.initializeLoginSystem(false)
                    .doOnError(AuthStateConsumer(this, 0))
                    .toSingleDefault(msalAuthRepositoryDelegate)
                    .doOnSuccess(AuthStateConsumer(this, 1))
            }).blockingGet() as AuthSession
        } finally {
            lock.unlock()
        }
    }
    
    /**
     * Each access builds a new Single, and each subscription runs ensureInitialized again on an io
     * thread.
     */
    val currentRepositorySource: Single<AuthSession>
        get() = Single.fromCallable { ensureInitialized() }.subscribeOn(Schedulers.io())
}
