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
    override fun invoke(p1: Throwable?) {
        if (p1 is UndeliverableException) {
            Logger.logError(p1)
        } else {
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(),p1)
        }
    }
}
