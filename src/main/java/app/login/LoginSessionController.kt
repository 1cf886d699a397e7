/*
 * Sets the login system up again when a session expiry is handled, and keeps the running
 * subscription in sessionSubscription. SessionExpiredConsumer logs the start and any failure, and
 * success is passed on to the optional external listener.
 */
package app.login

import app.auth2.AuthSession
import app.util.applySchedulers
import io.reactivex.rxjava3.functions.Action
import logging.Logger
import app.login2.LoginSystemInitializer
import com.google.common.base.Optional

class LoginSessionController(
    val initializeLoginSystemUseCase: LoginSystemInitializer,
    externalAuthSessionExpiredListener: Optional<*>
) {
    lateinit var authRepository: AuthSession

    val externalAuthSessionExpiredListener: Optional<*> = externalAuthSessionExpiredListener

    /**
     * EmptyDisposable reports itself as disposed, so the first call goes ahead.
     */
    var sessionSubscription: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE

    fun subscribeToSessionExpiry() {
        // A call made while an earlier run is still active is ignored.
        if (this.sessionSubscription.isDisposed()) {
            // Once the login system is set up again, the app's session-expired listener, if any, is told.
            val onExpiryHandled = Action {
                (externalAuthSessionExpiredListener.orNull() as SessionExpiredListener?)?.onSessionExpired()
                Logger.logInfo(this, "DEBUG LOGIN: Handle session expire success!")
            }
            val observer = io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(SessionExpiredConsumer(this, 1), onExpiryHandled)
            this.initializeLoginSystemUseCase.initializeLoginSystem(true).applySchedulers().doOnSubscribe(SessionExpiredConsumer(this, 0)).subscribe(observer)
            // CallbackCompletableObserver marks itself disposed once the completable ends, so a
            // later expiry can start a new run.
            this.sessionSubscription = observer
        }
    }
}
