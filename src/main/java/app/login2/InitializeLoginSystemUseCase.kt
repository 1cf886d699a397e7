package app.login2

import io.reactivex.rxjava3.core.Completable

/** Starts the login system (B2C and the MSAL repository), optionally watching for session expiry. */
interface InitializeLoginSystemUseCase {
    fun initializeLoginSystem(enableSessionExpirationMonitor: Boolean): Completable
}
