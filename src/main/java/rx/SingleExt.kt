package rx

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * The given request, or, where there is none, an empty Single: one that signals
 * NoSuchElementException instead of a value, as an empty Maybe turned into a Single does.
 */
fun <T : Any> orEmptySingle(source: Single<T>?): Single<T> = source ?: Maybe.empty<T>().toSingle()
