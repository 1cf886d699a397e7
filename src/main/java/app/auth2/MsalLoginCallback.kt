/*
 * Bridges MSAL's AuthenticationCallback into an RxJava SingleEmitter of MSALToken and reports each
 * outcome through updateLoginState. On success with a non-null result, it logs scope, expiry and
 * tenant, emits the token unless the emitter is disposed, and then sets the login state. That
 * state is NoOpResult for an AccessToken and NotLoggedIn otherwise. Errors and cancellation both
 * go through tryOnError and set NotLoggedIn with NO_CREDENTIALS.
 */
package app.auth2

import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.common.java.exception.UserCancelException

import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken

import logging.logDebug
import logging.logError
import logging.logWarning

import java.text.DateFormat

/**
 * MSAL authentication callback that hands the result to the emitter
 * and updates the login state.
 */
class MsalLoginCallback(val emitter: io.reactivex.rxjava3.core.SingleEmitter<MSALToken>,
                        val updateLoginState: (loginState: AuthResult) -> Unit) :
    AuthenticationCallback {
    override fun onSuccess(authenticationResult: IAuthenticationResult?) {
        logDebug("DEBUG LOGIN: MSAL Login Success!")
        // A null result emits nothing and leaves the login state unchanged.
        if (authenticationResult != null) {
            val scope = authenticationResult.scope
            val exp = authenticationResult.expiresOn
            val sdf =
                DateFormat.getDateTimeInstance()
            // The expiry text uses the device's default locale and time zone.
            val dateExp = sdf.format(exp)
            val tenantId = authenticationResult.tenantId
            logDebug(
                buildString {
                    append(
                        "\n         Access Token :<hidden>\n         Scope : $scope"
                    )
                    append(
                        "\n         Expiry : $dateExp"
                    )
                    append(
                        "\n         Tenant ID : $tenantId"
                    )
                    append(
                        "\n         \n         "
                    )
                }.trimIndent()
            )

            val token = MSALToken.get(authenticationResult)
            val singleEmitter = this.emitter
            // If the subscriber has disposed, onSuccess is skipped, but the login state is still
            // updated below.
            if (singleEmitter.isDisposed().not()) {
                singleEmitter.onSuccess(token)
            }

            // Only an AccessToken counts as logged in. Any other MSALToken subtype yields
            // NotLoggedIn(NO_CREDENTIALS).
            val loginState = if (token is MSALToken.AccessToken) NoOpResult.INSTANCE else NotLoggedIn(
                LoginError.NO_CREDENTIALS
            )
            this.updateLoginState(loginState)
        } else {
            logWarning("DEBUG LOGIN: Msal login success but result is null!")
        }
    }

    /**
     * A null exception is replaced by a plain Throwable, so the emitter always receives an error.
     * tryOnError does not throw if the Single is already disposed or finished.
     */
    override fun onError(exception: MsalException?) {
        (exception ?: Throwable("Microsoft fails to deliver errors, sorry"))
            .also {
                logError(
                    it,
                    this,
                    "DEBUG LOGIN: MSAL Login Failure! error= $it"
                )
            }
            .let { this.emitter.tryOnError(it) }
        val loginState = NotLoggedIn(LoginError.NO_CREDENTIALS)
        updateLoginState(loginState)
    }

    override fun onCancel() {
        logWarning("DEBUG LOGIN: MSAL Login cancelled")
        // Cancellation reaches subscribers as a UserCancelException error rather than as a success
        // value.
        val msalException = UserCancelException()
        this.emitter.tryOnError(msalException)
        val loginState = NotLoggedIn(LoginError.NO_CREDENTIALS)
        updateLoginState(loginState)
    }
}
