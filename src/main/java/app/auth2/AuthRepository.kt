package app.auth2

import callables.SourceCallable
import completable.FlatMapCompletable
import completable.PeekedCompletion
import defaults.EmptyCallbacks
import flowable.DistinctForecastStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import app.sync2.LoginResultMapper
import app.sync2.SwitchListener
import reactive.BindingSource
import reactive.ForecastStream
import reactive.SingleTask
import io.reactivex.rxjava3.schedulers.Schedulers as SchedulerHolder
import single.CurrentRepositorySource
import single.DoOnSuccessSingle
import single.FromCallable
import single.MappedSingle
import usecase.InitializeLoginSystemUseCase

class AuthRepository(
    val msalAuthRepositoryDelegate: MsalAuthRepository,
    val loginStateStreamMediator: RepositoryDelegate,
    val userDataStreamMediator: MsalAuthRepositoryAdapter,
) : AuthSession {
    // Guards the initialization done in ensureInitialized()
    val lock = ReentrantLock()
    
    /**
     * Must be assigned before the first ensureInitialized call, or the lateinit access throws.
     */
    lateinit var initializeLoginSystemUseCase: InitializeLoginSystemUseCase
    /**
     * Written by AuthStateConsumer and read under the lock, so a failed attempt lets the next
     * caller retry.
     */
    val initialized = AtomicBoolean(false)
    
    override fun forceRefreshToken(): SingleTask {
        return MappedSingle(currentRepositorySource, LoginResultMapper(9), 0)
    }
    
    override fun logout(): BindingSource {
        return FlatMapCompletable(2, currentRepositorySource, LoginResultMapper(10))
    }
    
    override fun refreshInfo(): SingleTask {
        // Errors become false instead of propagating to subscribers.
        return MappedSingle(currentRepositorySource, LoginResultMapper(8), 0).onErrorReturnItem(false)
    }
    
    override fun getUserId(): String {
        // Blocks the calling thread until login initialization completes or fails.
        return this.ensureInitialized().getUserId()
    }
    
    override fun deleteAccount(): BindingSource {
        return msalAuthRepositoryDelegate.deleteAccount()
    }
    
    override fun isLoggedIn(): Boolean {
        return this.ensureInitialized().isLoggedIn()
    }
    
    override fun getProfile(): ForecastStream {
        // The login state stream is subscribed only after the repository source succeeds, and is
        // wrapped in DistinctForecastStream.
        return DistinctForecastStream(
            currentRepositorySource.ignoreElement()
                .andThen(loginStateStreamMediator.getLoginStateStream())
        )
    }
    
    override fun getSettings(): ForecastStream {
        // As in getProfile, the user data stream waits for the repository source, but it has no
        // distinct wrapper.
        return currentRepositorySource.ignoreElement().andThen(userDataStreamMediator.getUserDataStream())
    }
    
    fun ensureInitialized(): AuthSession {
        // The lock is held across blockingGet, so concurrent callers wait rather than start a
        // second initialization.
        lock.lock()
        try {
            return (if (initialized.get()) {
                SingleTask.just(msalAuthRepositoryDelegate)
            } else {
                // On error, AuthStateConsumer(0) clears the flag and blockingGet rethrows. On
                // success, AuthStateConsumer(1) sets it, so later calls take the fast path.
                DoOnSuccessSingle(
                    MappedSingle(
                        PeekedCompletion(
                            initializeLoginSystemUseCase.initializeLoginSystem(false),
                            EmptyCallbacks.EMPTY_CONSUMER,
                            AuthStateConsumer(this, 0),
                            EmptyCallbacks.EMPTY_ACTION,
                        ).toSingle(SafeCloseable(0)),
                        SwitchListener(this, 3),
                        0,
                    ),
                    AuthStateConsumer(
                        this,
                        1
                    ),
                    3,
                )
            }).blockingGet() as AuthSession
        } finally {
            // Released in finally so that a rethrown initialization error cannot leave the lock
            // held.
            lock.unlock()
        }
    }
    
    /**
     * Every access builds a new source subscribed on the io scheduler; nothing is cached.
     */
    val currentRepositorySource: CurrentRepositorySource
        get() = FromCallable(SourceCallable(this, 7), 1).subscribeOn(SchedulerHolder.io())
}
