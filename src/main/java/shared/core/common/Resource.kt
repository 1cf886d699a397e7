package shared.core.common

/**
 * Wraps a value that may be absent, so that streams that can't carry null can still say "none".
 */
data class Resource<T>(val data: T? = null)
