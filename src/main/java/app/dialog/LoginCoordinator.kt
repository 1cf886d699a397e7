/*
 * Decides whether the user has to log in. It reads the logged-in flag from the repository on the
 * IO scheduler. A signed-in user gets NoOpResult.INSTANCE; anyone else goes through the
 * authenticator with the given activity. Either result is delivered on the Android main thread.
 */
package app.dialog

import android.app.Activity
import app.auth2.AuthRepository
import app.auth2.AuthResult
import app.auth2.NoOpResult
import app.login2.ActivityAuthenticator as InitializeAndAuthenticate
import app.login2.InitializeLoginSystemUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import dagger.Lazy

/**
 * Each dependency is a dagger Lazy, so it is only obtained through get() when a subscription runs.
 * LoginStateMapper and LoginErrorConsumer take this class as their viewModel and use its public
 * initializeAndAuthenticate.
 */
class LoginCoordinator(val initializeLoginSystemUseCase: Lazy<InitializeLoginSystemUseCase>,
                       val initializeAndAuthenticate: Lazy<InitializeAndAuthenticate>,
                       val authRepository: Lazy<AuthRepository>) : LoginScreenLauncher {

    /** Only a signed-out user is sent to authenticate; the result arrives on the main thread. */
    override fun launchLogin(activity: Activity): Single<AuthResult> =
        Single.fromCallable { authRepository.get().isLoggedIn() }
            .subscribeOn(Schedulers.io())
            .flatMap { loggedIn ->
                if (loggedIn) Single.just<AuthResult>(NoOpResult.INSTANCE)
                else initializeAndAuthenticate.get().invoke(activity)
            }
            .observeOn(AndroidSchedulers.mainThread())
}
