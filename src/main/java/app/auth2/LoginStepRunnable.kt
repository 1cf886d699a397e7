/*
 * An RxJava Action. Kind 0 sets the login state to NotLoggedIn with NO_CREDENTIALS, and every
 * other kind only logs that init was skipped.
 */
package app.auth2

import logging.Logger

class LoginStepRunnable(val owner: MsalAuthRepository,
                        val kind: Int) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        when (kind) {
            0 -> owner.updateLoginState(NotLoggedIn(LoginError.NO_CREDENTIALS))
            else -> Logger.logVerbose(owner, "Init skipped")
        }
    }
}
