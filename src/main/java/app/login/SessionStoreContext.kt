/*
 * Holds the foreground tracker, the auth session and the user session store; SessionStoreConsumer
 * takes its session repository from here.
 */
package app.login

import app.auth2.AuthSession
import app.auth2.UserSessionStore
import app.lifecycle.AppForegroundTracker

class SessionStoreContext(
    val backgroundDetector: AppForegroundTracker,
    val authRepository: AuthSession,
    val sessionRepository: UserSessionStore
)
