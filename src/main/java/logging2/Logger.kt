package logging2

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Abstract class for writing to logs.
 *
 * Messages are logged at debug, error, verbose and warn levels.
 */
public abstract class Logger internal constructor() {

    /**
     * Tag set explicitly for the next log on the current thread.
     */
    internal val explicitTag: ThreadLocal<String> = ThreadLocal()

    /**
     * Log a message at the given priority.
     * @param priority log level. See [Log] for constants.
     * @param message the message you would like logged.
     * @param t an exception to log
     */
    public open fun log(priority: Int, message: String, t: Throwable?) {
        // Routes through prepareLog, which filters by level and ends in the abstract log with the
        // current tag.
        prepareLog(priority, message, t)
    }

    /**
     * Write a message to the log.
     * @param priority log level. See [Log] for constants.
     * @param tag the tag of the message, or null if none was set.
     * @param message the message you would like logged.
     * @param t an exception to log
     */
    public abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    /**
     * Log at debug level.
     *
     * @param message the message you would like logged.
     * @param t an exception to log
     */
    public open fun d(message: String, t: Throwable?) {
        prepareLog(Log.DEBUG, message, t)
    }

    /**
     * Log at error level.
     *
     * @param message the message you would like logged.
     * @param t an exception to log
     */
    public open fun e(message: String, t: Throwable?) {
        prepareLog(Log.ERROR, message, t)
    }

    /**
     * Log at verbose level.
     *
     * @param message the message you would like logged.
     * @param t an exception to log
     */
    public open fun v(message: String, t: Throwable? = null) {
        prepareLog(Log.VERBOSE, message, t)
    }

    /**
     * Log at warn level.
     *
     * @param message the message you would like logged.
     * @param t an exception to log
     */
    public open fun w(message: String, t: Throwable?) {
        prepareLog(Log.WARN, message, t)
    }

    /**
     * Returns the tag set for the current thread and clears it.
     *
     * @return the explicitly set tag, or null if none was set.
     */
    public open fun getTag(): String? {
        // The tag applies to one log call only.
        val explicitTag = explicitTag.get()
        // Plain let runs even on null, so the thread-local is always cleared.
        explicitTag.let { this.explicitTag.remove() }
        return explicitTag
    }

    /**
     * Check to see whether or not a log for the specified level should be written.  Useful for
     * deciding whether or not it is worthwhile to do some expensive logging.
     * @param level the level to check
     * @return true if a log message at the specified level would be logged
     */
    public open fun isLoggable(level: Int): Boolean {
        // Logs every level by default; subclasses override this to filter before any message or
        // stack trace is built.
        return true
    }

    /**
     * Builds the final message, appending the stack trace of [t] if present, and writes it
     * with the current tag.
     */
    private fun prepareLog(level: Int, message: String, t: Throwable?) {
        // The tag is read and cleared before any early return, so it never carries over to the
        // next call on this thread.
        val tag = getTag()
        if (!isLoggable(level)) return

        var msg = message
        if (msg.isEmpty()) {
            if (t == null) {
                return
            } // Nothing to log without a message or a throwable.
            // With an empty message, the stack trace alone is logged.
            msg = getStackTraceString(t)
        } else {
            if (t != null) {
                msg = "$message\n${getStackTraceString(t)}"
            }
        }

        // The tag read at the start is used for the message written here.
        log(level, tag, msg, t)
    }


    /**
     * Get the stacktrace from a Throwable as a String.
     *
     * @param tr an exception to log
     */
    private fun getStackTraceString(tr: Throwable): String {
        // 256 is only the initial capacity; the buffer grows for longer traces.
        val sw = StringWriter(256)
        // Auto-flush is off, so the flush below is needed before reading the buffer.
        val pw = PrintWriter(sw, false)
        tr.printStackTrace(pw)
        pw.flush()

        return sw.toString()
    }
}
