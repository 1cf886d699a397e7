package app.login2

import app.auth2.AuthRepository
import app.auth2.InitializeB2CUseCase
import app.focus.DeferredAction
import app.startup.InitializeCallable
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginSystemInitializer (val authRepositoryProxy : AuthRepository, val initializeB2CUseCase: InitializeB2CUseCase)
    : InitializeLoginSystemUseCase {
    fun initialize(enableSessionExpirationMonitor: Boolean) : ij.p_2 {
        val initialize = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(InitializeCallable(this, 5)).subscribeOn(Schedulers.single())
        val emptyAction = io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION
        val emptyConsumer = io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer()

        // Each expiration event reports a crash through LoginDebugLogger state 2.
        val expirationMonitor = if (enableSessionExpirationMonitor) {
            val sessionExpiryObserver = authRepositoryProxy.expirationStream()
            ij.p_2(sessionExpiryObserver, LoginDebugLogger(this, 2), emptyConsumer, emptyAction)
        } else io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE

        val initialized = ij.p_2(initialize.a(expirationMonitor), emptyConsumer, emptyConsumer, DeferredAction(this, 4))
        // State 0 logs the start of initialization.
        val started = ij.p_2(initialized, LoginDebugLogger(this, 0), emptyConsumer, emptyAction)
        // State 1 casts its input to Throwable, so it is passed in the third argument.
        return ij.p_2(started, emptyConsumer, LoginDebugLogger(this, 1), emptyAction)
    }
}
