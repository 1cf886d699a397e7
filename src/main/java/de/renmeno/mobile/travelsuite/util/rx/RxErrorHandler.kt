package de.renmeno.mobile.travelsuite.util.rx

import logging.logError
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

class RxErrorHandler {

    companion object {

        fun setup() {

            // UndeliverableException errors are only logged; others go to the current thread's uncaught
            // handler, if one is set.
            RxJavaPlugins.setErrorHandler(Consumer<Throwable> { e ->
                when (e) {
                    is io.reactivex.exceptions.UndeliverableException -> e.logError()
                    else -> Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(/* thread = */
                        Thread.currentThread(), e)
                }
            })
        }
    }
}
