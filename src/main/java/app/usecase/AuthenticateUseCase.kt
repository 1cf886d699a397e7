package app.usecase

import android.content.Context
import app.auth2.MsalAuthRepository
import app.auth2.ScopesProvider

/**
 * What the interactive login needs: the app context (for the login page's theme), the MSAL
 * repository whose B2C application signs in and whose current user is fetched afterwards, and the
 * scopes the login asks for.
 */
class AuthenticateUseCase(
    val context: Context,
    val msalRepository: MsalAuthRepository,
    val scopesHolder: ScopesProvider,
)
