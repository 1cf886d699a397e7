/*
 * Logs one step of login-system setup, chosen by callState: 0 logs the start, 1 logs the received
 * Throwable as a failure, and any other value reports a session-expired crash before logging.
 */
package app.login2

import logging.logDebug as debugLog
import crashreport.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

// callState selects which login event is logged
class LoginDebugLogger(
    val hostActivity: LoginSystemInitializer,
    val callState: Int
) : Consumer<Any> {
    override fun accept(status: Any) {
        when (callState) {
            0 -> hostActivity.debugLog("DEBUG LOGIN: InitializeLoginSystemUseCase START")
            1 -> { val error = status as Throwable
                hostActivity.debugLog("DEBUG LOGIN: InitializeLoginSystemUseCase FINISH with error= $error")
            }
            else -> {
                CrashReporter.report(Throwable("Current session expired, tokens are not usable anymore."))
                hostActivity.debugLog("DEBUG LOGIN: onSessionExpired!")
            }
        }
    }
}
