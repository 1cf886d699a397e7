package app.login

import app.auth2.AuthSession
import app.focus.DeferredAction
import rx.RxExtensions
import app.login2.LoginSystemInitializer
import com.google.common.base.Optional

class LoginSessionController(
    val initializeLoginSystemUseCase: LoginSystemInitializer,
    externalAuthSessionExpiredListener: Optional<*>
) {
    lateinit var authRepository: AuthSession

    val externalAuthSessionExpiredListener: Optional<*> = externalAuthSessionExpiredListener

    var sessionSubscription: io.reactivex.rxjava3.disposables.Disposable = io.reactivex.rxjava3.internal.disposables.EmptyDisposable.INSTANCE

    fun subscribeToSessionExpiry() {
        // A new subscription starts only when the stored one's f() returns true; the new observer
        // is then stored for the next check.
        if (this.sessionSubscription.isDisposed()) {
            val observer = io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(SessionExpiredConsumer(this, 1), DeferredAction(this, 3))
            RxExtensions.applySchedulers(this.initializeLoginSystemUseCase.initializeLoginSystem(true)).doOnSubscribe(SessionExpiredConsumer(this, 0)).subscribe(observer)
            this.sessionSubscription = observer
        }
    }
}
