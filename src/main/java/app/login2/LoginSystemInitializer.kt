package app.login2

import app.auth2.AuthRepository
import app.auth2.InitializeB2CUseCase
import app.focus.DeferredAction
import app.startup.InitializeCallable
import wj.Schedulers

class LoginSystemInitializer (val authRepositoryProxy : AuthRepository, val initializeB2CUseCase: InitializeB2CUseCase)
    : InitializeLoginSystemUseCase {
    fun initialize(enableSessionExpirationMonitor: Boolean) : ij.p_2 {
        val initialize = ij.h_2(InitializeCallable(this, 5), 1).k(Schedulers.a)
        val emptyAction = fj.d_2.c
        val emptyConsumer = fj.d_2.d

        // Each expiration event reports a crash through LoginDebugLogger state 2.
        val expirationMonitor = if (enableSessionExpirationMonitor) {
            val sessionExpiryObserver = authRepositoryProxy.expirationStream()
            ij.p_2(sessionExpiryObserver, LoginDebugLogger(this, 2), emptyConsumer, emptyAction)
        } else ij.k_2.c

        val initialized = ij.p_2(initialize.a(expirationMonitor), emptyConsumer, emptyConsumer, DeferredAction(this, 4))
        // State 0 logs the start of initialization.
        val started = ij.p_2(initialized, LoginDebugLogger(this, 0), emptyConsumer, emptyAction)
        // State 1 casts its input to Throwable, so it is passed in the third argument.
        return ij.p_2(started, emptyConsumer, LoginDebugLogger(this, 1), emptyAction)
    }
}
