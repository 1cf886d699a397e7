package app.dialog

import androidx.fragment.app.FragmentActivity
import logging.logDebug as logd
import de.renmeno.mobile.logincomponent.business.auth.LoginState
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Maps the state to determine whether to do the login or not.
 */
internal class LoginStateMapper(private val forceLogin: Boolean,
                                private val viewModel: LoginCoordinator,
                                private val activity: FragmentActivity) : Function<Boolean, Single<LoginState>> {
    /**
     * A forced login skips the state check. Otherwise only a signed-out user is sent to
     * authenticate.
     */
    override fun apply(notLoggedIn: Boolean): Single<LoginState> =
            if (forceLogin || notLoggedIn) {
                viewModel.logd("Requesting user login $viewModel")
                // The provider is read on each call, so the authenticator is resolved only when
                // login is actually needed.
                viewModel.initializeAndAuthenticate.get().authenticate(activity)
            } else {
                // Already logged in and no forced login
                Single.just(LoginState.LoggedIn)
            }
}
