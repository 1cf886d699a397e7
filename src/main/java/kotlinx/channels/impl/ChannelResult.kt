package kotlinx.channels.impl

/**
 * Result of a channel operation: either a received value or a [ClosedToken].
 */
public inline class ChannelResult<out T>(val value: Any?) {

    /**
     * A closed result prints as Closed(cause); anything else prints as Value(x).
     */
    override fun toString(): String =
        if (value is ClosedToken) value.toString() else "Value($value)"

    public companion object {
        /**
         * A fresh Token, distinct from every ClosedToken.
         */
        internal val EMPTY = Token()

        /**
         * Returns the close cause if [value] is a [ClosedToken], otherwise `null`.
         */
        public fun exceptionOrNull(value: Any?): Throwable? =
            (value as? ClosedToken)?.cause
    }
}
