package logging

import android.util.Log

// Log lines from the parts callers pass: the first Throwable goes to the log as the error, an
// owner object names the tag (its class), and the rest are joined into the message.

fun logError(vararg parts: Any?) = write(Log.ERROR, null, parts)

fun Throwable.logError(vararg parts: Any?) = write(Log.ERROR, null, arrayOf(this, *parts))

fun Any.logDebug(vararg parts: Any?) = write(Log.DEBUG, this, parts)

fun Any.logInfo(vararg parts: Any?) = write(Log.INFO, this, parts)

private fun write(priority: Int, owner: Any?, parts: Array<out Any?>) {
    val error = parts.firstOrNull { it is Throwable } as Throwable?
    val tagOwner = owner ?: parts.firstOrNull { it != null && it !is Throwable && it !is CharSequence }
    val tag = tagOwner?.javaClass?.simpleName?.takeIf { it.isNotEmpty() } ?: "App"
    val text = parts.filter { it is CharSequence }.joinToString(" ")
    Log.println(priority, tag, if (error == null) text else text + "\n" + Log.getStackTraceString(error))
}

fun Any.logWarning(vararg parts: Any?) = write(Log.WARN, this, parts)

/** A debug line tagged with the receiver's class. */
fun Any.out(vararg parts: Any?) = write(Log.DEBUG, this, parts)

/** An error line tagged with the receiver's class. */
fun Any.loge(vararg parts: Any?) = write(Log.ERROR, this, parts)
