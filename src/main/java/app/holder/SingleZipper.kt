package app.holder

import io.reactivex.rxjava3.core.Single

/** Waits for both singles and hands on their results as a pair, in the order given. */
object SingleZipper {
    fun <A : Any, B : Any> zip(first: Single<A>, second: Single<B>): Single<Pair<A, B>> =
        Single.zip(first, second) { a, b -> Pair(a, b) }
}
