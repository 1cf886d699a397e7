/*
 * Makes lowercase random UUID identifiers and runs a callback after a delay given in milliseconds.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.os.Handler
import java.util.Locale
import java.util.UUID

fun randomId(): String = UUID.randomUUID().toString().lowercase(Locale.ENGLISH)

fun wait(delay: Int, callback: () -> Unit) {
    Handler().postDelayed(callback, delay.toLong())
}
