package app.state3

/**
 * Typed holder of a possibly null value, for streams that cannot carry null (a cached session, the current member).
 */
data class Optional2<out T>(val value: T?)
