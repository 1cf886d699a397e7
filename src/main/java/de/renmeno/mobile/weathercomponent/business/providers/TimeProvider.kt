/*
 * Declares one method that supplies the current zoned date-time behind an interface.
 */
package de.renmeno.mobile.weathercomponent.business.providers

import org.threeten.bp.ZonedDateTime

interface TimeProvider {
    fun getCurrentTime(): ZonedDateTime
}
