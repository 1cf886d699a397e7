package async

import io.reactivex.rxjava3.exceptions.UndeliverableException
import app.navigation.progress.Logger

class UncaughtErrorHandler : (Throwable?) -> Unit {

    companion object {

        @JvmStatic
        val HANDLER = UncaughtErrorHandler()
    }

    /**
     * UndeliverableException errors are only logged; all others go to the current thread's uncaught exception
     * handler, if one is set.
     */
    override fun invoke(error: Throwable?) {
        if (error is UndeliverableException) {
            Logger.logError(error)
        } else {
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(),error)
        }
    }
}
