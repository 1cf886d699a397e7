/*
 * A Function1 singleton whose invoke hands its argument to TypeCasts.cast and then throws.
 */
package app.auth2

import checks.TypeCasts

object CheckPresentFunction : Function1<Any?, Nothing> {
    // Always ends in a NullPointerException.
    override operator fun invoke(value: Any?): Nothing {
        TypeCasts.cast(value)
        throw NullPointerException()
    }
}
