package de.renmeno.mobile.travelsuite.util.logger

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

abstract class LoggerKind {
    /**
     * The tag is kept per thread, so a tag set on one thread never reaches messages logged on
     * another.
     */
    internal val explicitTag = ThreadLocal<String>()

    /**
     * Log with [Log.DEBUG]
     *
     * @param message The log message.
     */
    open fun d(message: String, e: Throwable? = null) {
        prepareLog(Log.DEBUG, e, message)
    }

    /**
     * Log with [Log.ERROR]
     *
     * @param message The log message.
     */
    open fun e(message: String, e: Throwable? = null) {
        prepareLog(Log.ERROR, e, message)
    }

    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    open fun log(priority: Int, message: String, e: Throwable? = null) {
        prepareLog(priority, e, message)
    }

    open fun isLoggable(priority: Int): Boolean {
        return true
    }

    /**
     * Log with [Log.VERBOSE]
     *
     * @param message The log message.
     */
    open fun v(message: String, e: Throwable? = null) {
        prepareLog(Log.VERBOSE, e, message)
    }

    /**
     * Log with [Log.WARN]
     *
     * @param message The log message.
     */
    open fun w(message: String, e: Throwable? = null) {
        prepareLog(Log.WARN, e, message)
    }

    /**
     * Get the tag and reset the cache
     * @return tag of this invocation since its set explicitly
     */
    open fun getTag(): String? {
        val tag = explicitTag.get()
        // The tag is removed on read, so it applies to exactly one message.
        explicitTag.remove()
        return tag
    }

    fun getStackTraceString(e: Throwable): String = StringWriter(256).let { sw ->
        PrintWriter(sw, false).apply {
            e.printStackTrace(this)
            flush()
        }
        sw.toString()
    }

    fun prepareLog(priority: Int, e: Throwable?, message: String) {
        // The tag is read and cleared before any early return, so it never carries over to the
        // next message on this thread.
        val tag = getTag()
        if (!isLoggable(priority)) {
            return
        }

        // An empty message with no throwable is dropped. An empty message with a throwable logs
        // just the stack trace. Otherwise the trace follows the message after a newline.
        val messageAddition = if (message.isEmpty()) {
            if (e != null)
                getStackTraceString(e)
            else
                return
        } else {
            if (e != null) {
                message + "\n" + getStackTraceString(e)
            } else {
                message
            }
        }

        log(priority, tag, messageAddition, e)
    }
}
