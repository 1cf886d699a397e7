/*
 * Forwards each logging call to the LoggerKind installed with setLogger. Until one is installed,
 * every call is dropped. A tag set through tag applies to that logger's next message on the
 * calling thread.
 */
package de.renmeno.mobile.travelsuite.util.logger

import java.util.Objects

open class LoggerImpl : LoggerKind() {

    private var LOGGER: LoggerKind? = null

    private var lock: Any = Any()

    override fun log(priority: Int, message: String, t: Throwable?) {
        LOGGER?.log(priority, message, t)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The tag is stored in the installed logger's thread-local, where its prepareLog reads it
        // and clears it.
        tag?.let { tag -> tag(tag) }
        log(priority, message, t)
    }

    override fun d(message: String, e: Throwable?) {
        LOGGER?.d(message, e)
    }

    override fun e(message: String, e: Throwable?) {
        LOGGER?.e(message, e)
    }

    override fun v(message: String, e: Throwable?) {
        LOGGER?.v(message, e)
    }

    override fun w(message: String, e: Throwable?) {
        LOGGER?.w(message, e)
    }

    fun setLogger(loggerKind: LoggerKind) {
        Objects.requireNonNull(loggerKind, "loggerKind == null")

        synchronized(lock) { LOGGER = loggerKind }
    }

    fun tag(tag: String): LoggerKind {
        LOGGER?.explicitTag?.let {
            it.set(tag)
        }

        return this
    }
}
