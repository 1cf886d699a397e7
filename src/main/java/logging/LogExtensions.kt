package logging

import android.util.Log

/** Logs [message] at debug level, tagged with the receiver's class name. */
fun Any.log(message: String = "") {
    Log.d(javaClass.simpleName, message)
}
