package app.dialog

import app.auth2.AuthRepository
import app.login2.ActivityAuthenticator as InitializeAndAuthenticate
import app.login2.InitializeLoginSystemUseCase
import dagger.Lazy as ClientProvider

/**
 * Each dependency is resolved on use through its provider's get().
 */
class LoginCoordinator(val initializeLoginSystemUseCase: ClientProvider<InitializeLoginSystemUseCase>,
                       val initializeAndAuthenticate: ClientProvider<InitializeAndAuthenticate>,
                       val authRepository: ClientProvider<AuthRepository>) : LoginScreenLauncher
