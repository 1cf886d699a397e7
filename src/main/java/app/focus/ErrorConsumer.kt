/*
 * Handles an error from an RxJava stream in one of three ways fixed by kind: rethrow it unless it
 * is classed as consumable, log it as a background-state error, or report it to the crash
 * reporter.
 */
package app.focus

import app.session3.SessionHolder
import app.util.Preconditions2
import crashreport.CrashReporter
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class ErrorConsumer(
    private val kind: Int, // 0 = rethrows unless consumed, 1 = logs background-state errors, else = reports the error
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                if (t is RuntimeException) {
                    // Only RuntimeExceptions are classified; a true first item logs the pair's
                    // second item and swallows the error, and anything else reaches the rethrow.
                    val pair = Preconditions2.classifyRuntimeException(t, 0)
                    if (pair.first as Boolean) {
                        Logger.logError(
                            pair.second as Throwable,
                            t,
                            "Uncaught exception consumed " + pair.second,
                        )
                        return
                    }
                }
                throw t as Throwable
            }
            1 -> Logger.logError(t as Throwable, SessionHolder.instance, "Error observing background state")
            else -> CrashReporter.report(t as Throwable)
        }
    }
}
