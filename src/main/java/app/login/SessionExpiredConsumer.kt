/*
 * Logging callback for the expiry handling in LoginSessionController: kind 0 receives the
 * subscription's Disposable when a run starts, and any other kind receives the failure Throwable.
 */
package app.login

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class SessionExpiredConsumer(
    val field: LoginSessionController,
    val kind: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // The cast only checks the type; the Disposable is not kept.
                value as io.reactivex.rxjava3.disposables.Disposable
                Logger.logDebug(field, "DEBUG LOGIN: Started handling session expire...")
            }
            else -> {
                val error = value as Throwable
                Logger.logThrowable(error, field, "DEBUG LOGIN: Handle session expire error!")
            }
        }
    }
}
