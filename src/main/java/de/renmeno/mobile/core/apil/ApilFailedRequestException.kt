package de.renmeno.mobile.core.apil

/**
 * Wraps a failed APIL request ([ApilResponse] with `Success` = `false`) into a [Throwable].
 *
 * @property messages a list of [AdacResultMessage]s
 */
data class ApilFailedRequestException(val messages: List<AdacResultMessage>) : Exception()
