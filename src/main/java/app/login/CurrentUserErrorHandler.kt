/*
 * Logs a Throwable against the TlsCertificateRequest owner: kind 0 calls it an error while getting
 * the current user, and any other kind an error while fetching it.
 */
package app.login

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import tls.handshake.TlsCertificateRequest

class CurrentUserErrorHandler(
    val owner: TlsCertificateRequest,
    val kind: Int
) : Consumer<Any> {

    override fun accept(obj: Any) {
        when (kind) {
            0 -> {
                Logger.logThrowable((obj as Throwable), this.owner, "Error while getting current user")
            }
            else -> {
                Logger.logThrowable((obj as Throwable), this.owner, "Error while fetching current user")
            }
        }
    }
}
