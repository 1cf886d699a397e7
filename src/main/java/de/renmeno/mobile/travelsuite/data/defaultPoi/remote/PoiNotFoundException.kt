/*
 * Exception that keeps an optional Throwable in original, which is not set as its cause.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.remote

class PoiNotFoundException(
    val original: Throwable? = null
) : Exception()
