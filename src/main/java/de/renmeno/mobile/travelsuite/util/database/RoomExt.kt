package de.renmeno.mobile.travelsuite.util.database

import androidx.room.EmptyResultSetException
import io.reactivex.rxjava3.core.Flowable

/**
 * Emits [defaultValue] instead of failing when the query produced no result;
 * any other error is passed on.
 */
fun <T : Any> Flowable<T>.ignoreEmptyError(defaultValue: T): Flowable<T> = onErrorReturn {

    // Rethrowing passes every other error downstream instead of replacing it with the default.
    when (it) {
        is EmptyResultSetException -> defaultValue
        else -> throw it
    }
}
