package de.renmeno.mobile.travelsuite.util.extensions

import androidx.room.EmptyResultSetException as e_2

import io.reactivex.Flowable as h_2

/**
 * Replaces an [e_2] error within the reactive chain with the provided default value.
 * Any other error is rethrown.
 *
 * @param defaultValue Default value for the empty cases.
 */
fun <T> h_2<T>.ignoreEmptyError(defaultValue: T) : h_2<T> = this
    .onErrorReturn {
        // An e_2 error becomes the default value. Any other error is rethrown, so it still reaches
        // downstream as an error.
        when (it) {
            is e_2 -> defaultValue
            else -> throw it
        }
    }
