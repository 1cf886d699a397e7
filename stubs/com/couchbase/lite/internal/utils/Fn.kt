/* Stand-in for Couchbase Lite 3.x's functional interfaces (com.couchbase.lite.internal.utils.Fn in
 * couchbase-lite-android, not served here), as the app's merged callback classes implement them. */
package com.couchbase.lite.internal.utils

interface Fn {
    fun interface Runner {
        fun run(task: Runnable)
    }

    fun interface FunctionThrows<T, R, E : Exception> {
        fun apply(value: T): R
    }

    fun interface ConsumerThrows<T, E : Exception> {
        fun accept(value: T)
    }

    fun interface Predicate<T> {
        fun test(value: T): Boolean
    }
}
