/*
 * An RxJava Consumer whose kind selects the action. Kinds 0, 2, 3 and 4 log the received Throwable
 * against the repository, each with its own message. Kind 1 logs a logout line, and any other kind
 * treats the value as an AuthResult.
 */
package app.auth2

import logging.logDebug
import logging.logError

class LoginStepConsumer(val owner: MsalAuthRepository,
                        val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            // Each error kind casts the value to Throwable, so any other value type throws
            // ClassCastException.
            0 -> (value as Throwable).let {
                logError(it, owner, "Error occurred while removing accounts")
            }
            1 -> owner.logDebug("DEBUG LOGIN: doLogout")
            2 -> {
                val throwable = (value as Throwable)
                val errorMessage = "DEBUG Login: Error while obtaining the token"
                logError(throwable, owner, errorMessage)
            }
            3 -> (value as Throwable).let {
                logError(it, owner, "DEBUG LOGIN: Failed to get valid msal token, Error= $it")
            }
            4 -> (value as Throwable).let {
                logError(it, owner, "DEBUG LOGIN:error= $it")
            }
            else -> (value as AuthResult).let { nLoginState ->
                owner.logDebug("DEBUG LOGIN:login state stream update= $nLoginState")
                owner.updateLoginState(nLoginState)
                // Records that at least one login state has arrived, after that state has been
                // passed to updateLoginState.
                owner.loginStateReceived.set(true)
            }
        }
    }
}
