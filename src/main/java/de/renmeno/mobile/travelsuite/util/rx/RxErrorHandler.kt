package de.renmeno.mobile.travelsuite.util.rx

import de.renmeno.mobile.travelsuite.util.extensions.log
import j.b.d0.e_2
import j.b.g0.a

class RxErrorHandler {

    companion object {

        fun setup() {

            // j.b.c0.e_2 errors are only logged; others go to the current thread's uncaught
            // handler, if one is set.
            a.a_4 = e_2<Throwable> { e ->
                when (e) {
                    is j.b.c0.e_2 -> e.log()
                    else -> Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(/* thread = */
                        Thread.currentThread(), e)
                }
            }
        }
    }
}
