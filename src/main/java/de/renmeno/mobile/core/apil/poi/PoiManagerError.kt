package de.renmeno.mobile.core.apil.poi

/**
 * This extends Throwable directly, so catch (e: Exception) does not catch it.
 */
open class PoiManagerError(cause: Throwable? = null) : Throwable(cause)
