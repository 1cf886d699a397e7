package de.renmeno.mobile.travelsuite.data.trips.local

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines the two zipped values into a [Pair]
 */
class PairZipper<T1 : Any, T2 : Any, R> : BiFunction<T1, T2, Pair<T1, T2>> {
    /**
     * t1 becomes first and t2 second, in the order given.
     */
    override fun apply(t1: T1, t2: T2): Pair<T1, T2> {
        return Pair(t1, t2)
    }
}
