package de.renmeno.mobile.travelsuite.util.extensions

import androidx.room.EmptyResultSetException

import io.reactivex.Flowable

/**
 * Replaces an [EmptyResultSetException] error within the reactive chain with the provided default value.
 * Any other error is rethrown.
 *
 * @param defaultValue Default value for the empty cases.
 */
fun <T> Flowable<T>.ignoreEmptyError(defaultValue: T) : Flowable<T> = this
    .onErrorReturn {
        // An EmptyResultSetException error becomes the default value. Any other error is rethrown, so it still reaches
        // downstream as an error.
        when (it) {
            is EmptyResultSetException -> defaultValue
            else -> throw it
        }
    }
