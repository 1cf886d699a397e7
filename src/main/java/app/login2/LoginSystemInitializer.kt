package app.login2

import app.auth2.AuthRepository
import app.auth2.InitializeB2CUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

class LoginSystemInitializer (val authRepositoryProxy : AuthRepository, val initializeB2CUseCase: InitializeB2CUseCase)
    : InitializeLoginSystemUseCase {
    override fun initializeLoginSystem(enableSessionExpirationMonitor: Boolean) : io.reactivex.rxjava3.core.Completable {
        // B2C first, then the MSAL repository publishes the login state of its stored account.
        val initialize = Completable.fromAction { initializeB2CUseCase.initialize() }
            .andThen(Completable.defer { authRepositoryProxy.msalAuthRepositoryDelegate.initialize() })
            .subscribeOn(Schedulers.single())

        // An expired session reports a crash through LoginDebugLogger state 2, and its tokens,
        // which are not usable anymore, are dropped by logging out.
        val expirationMonitor = if (enableSessionExpirationMonitor) {
            val sessionExpiryObserver = authRepositoryProxy.logout()
            sessionExpiryObserver.doOnSubscribe(LoginDebugLogger(this, 2))
        } else Completable.complete()

        val initialized = initialize.andThen(expirationMonitor)
            .doOnComplete { Logger.logInfo(this, "DEBUG LOGIN: InitializeLoginSystemUseCase FINISH") }
        // State 0 logs the start of initialization.
        val started = initialized.doOnSubscribe(LoginDebugLogger(this, 0))
        // State 1 casts its input to Throwable, so it is the error callback.
        return started.doOnError(LoginDebugLogger(this, 1))
    }
}
