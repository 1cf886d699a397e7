package logging

import io.reactivex.rxjava3.functions.Consumer

/** Logs the errors of a stream as errors of [owner]. */
class ErrorLogger(private val owner: Any) : Consumer<Throwable> {
    override fun accept(error: Throwable) = reportError(error, owner, "")

    companion object {
        @JvmStatic
        fun reportError(error: Throwable, owner: Any, message: String) = logError(owner, message, error)
    }
}
