/*
 * Supplies the current time from the system clock in the system default zone.
 */
package de.renmeno.mobile.weathercomponent.business.providers

import org.threeten.bp.ZonedDateTime

class TimeProviderImpl : TimeProvider {
    override fun getCurrentTime(): ZonedDateTime {
        return ZonedDateTime.now()
    }
}
