package app.login2

import app.auth2.AuthRepository
import app.auth2.InitializeB2CUseCase
import app.focus.DeferredAction
import app.startup.InitializeCallable
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginSystemInitializer (val authRepositoryProxy : AuthRepository, val initializeB2CUseCase: InitializeB2CUseCase)
    : InitializeLoginSystemUseCase {
    override fun initializeLoginSystem(enableSessionExpirationMonitor: Boolean) : io.reactivex.rxjava3.core.Completable {
        val initialize = io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable(InitializeCallable(this, 5)).subscribeOn(Schedulers.single())

        // Each expiration event reports a crash through LoginDebugLogger state 2.
        val expirationMonitor = if (enableSessionExpirationMonitor) {
            val sessionExpiryObserver = authRepositoryProxy.expirationStream()
            sessionExpiryObserver.doOnSubscribe(LoginDebugLogger(this, 2))
        } else io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty.INSTANCE

        val initialized = initialize.andThen(expirationMonitor).doOnComplete(DeferredAction(this, 4))
        // State 0 logs the start of initialization.
        val started = initialized.doOnSubscribe(LoginDebugLogger(this, 0))
        // State 1 casts its input to Throwable, so it is the error callback.
        return started.doOnError(LoginDebugLogger(this, 1))
    }
}
