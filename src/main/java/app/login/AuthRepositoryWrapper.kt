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
}
