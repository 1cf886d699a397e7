package app.dialog

import app.auth.InitializeAndAuthenticate
import app.inject.ClientProvider

/**
 * Each dependency is resolved on use through its provider's get().
 */
class LoginCoordinator(val initializeLoginSystemUseCase: ClientProvider<InitializeLoginSystemUseCase>,
                       val initializeAndAuthenticate: ClientProvider<InitializeAndAuthenticate>,
                       val authRepository: ClientProvider<AuthRepository>) : LoginScreenLauncher
