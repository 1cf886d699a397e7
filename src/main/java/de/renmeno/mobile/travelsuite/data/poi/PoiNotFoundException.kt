package de.renmeno.mobile.travelsuite.data.poi

/**
 * Indicates that a poi could not be found
 */
class PoiNotFoundException(val original: Throwable? = null) : Exception()
