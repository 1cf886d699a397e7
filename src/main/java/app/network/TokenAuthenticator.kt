package app.network

import crashreport.CrashReporter
import logging.Logger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import app.login.LoginSessionController
import app.auth2.LoginCancelledException

class TokenAuthenticator() : Authenticator, TokenRefresher {
    override var session: LoginSessionController? = null

    /**
     * Called by OkHttp when a response asks for authentication; retries with a refreshed token.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        // The method is synchronized, so concurrent responses on this instance refresh one at a
        // time.
        val newRequest = response.request.newBuilder()

        if (session?.authRepository?.isLoggedIn() == true) {
            // Use refreshToken() to get a new token
            val newToken: String? = try {
                // Any failure, including the wrapped error that refreshToken rethrows, is treated
                // as an expired session and yields null.
                refreshToken()
            } catch (throwable: Throwable) {
                // Session expired: refreshing the token failed
                Logger.logWarning()
                session?.subscribeToSessionExpiry()
                null
            }

            newToken?.let {
                Logger.logDebug(this, "DEBUG LOGIN: Reattempting with newly refreshed token")
                newRequest
                    .header("Authorization", "Bearer $newToken")
                return newRequest.build()
            }
        } else {
            Logger.logDebug(this, "DEBUG LOGIN: Skipping refresh attempt - user not logged in")
        }

        // Returning null tells OkHttp not to retry, so the original response is delivered.
        return null
    }

    /**
     * Refreshes the current auth state with the authentication server.
     *
     * @return Current access token or null if user is not authenticated.
     */
    fun refreshToken(): String? {
        Logger.logDebug(this, "DEBUG LOGIN: Attempt to refresh token")

        // A null session yields null without a refresh attempt.
        return session?.run {
            Logger.logDebug(this, "DEBUG LOGIN: refreshToken")
            try {
                // blockingGet holds the calling thread until the account info arrives.
                val token = authRepository?.getAccountInfo()?.blockingGet() as String?

                Logger.logDebug(this, "DEBUG LOGIN: Token refreshed: "+(token != null && !token.isNullOrBlank()))

                token
            } catch (throwable: Throwable) {
                // A LoginCancelledException yields null quietly; any other error is wrapped,
                // logged, reported and rethrown.
                when(throwable !is LoginCancelledException) {
                    true -> Throwable("Failed to refresh token due to error", throwable).also {
                        Logger.logError(it, this, "")
                        CrashReporter.report(it)
                    }.let { throw it }

                    false -> null
                }
            }
        }
    }
}
