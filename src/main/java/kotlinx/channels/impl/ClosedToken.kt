/*
 * Marker carrying a channel's close cause. Two tokens are equal when their causes are equal, and a
 * null cause hashes to 0.
 */
package kotlinx.channels.impl

internal class ClosedToken(
    @JvmField val cause: Throwable?
) : Token() {
    override fun equals(other: Any?): Boolean = other is ClosedToken && cause == other.cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
