/*
 * Abstract base whose subclasses supply create(), returning a w.b_2; DEFAULT_VALUE is zero.
 */
package app.core

abstract class AbstractHolder {
    abstract fun create(): w.b_2

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
