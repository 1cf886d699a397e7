package app.login

import app.auth2.AuthRepository
import app.auth2.AuthSession
import app.network.SessionSource

class AuthRepositoryWrapper(
    authRepository: AuthRepository
) : SessionSource {
    /**
     * Exposes the given AuthRepository typed as AuthSession.
     */
    val authRepository: AuthSession = authRepository

    /** The access token of the signed-in account (the repository's user id), or null. */
    override fun getToken(): String? = authRepository.getUserId()
}
