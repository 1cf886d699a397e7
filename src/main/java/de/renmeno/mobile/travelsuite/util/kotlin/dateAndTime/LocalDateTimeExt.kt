/*
 * Reads the local date-time as wall-clock time at the UTC offset, changing no fields.
 */
package de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun LocalDateTime.atUTC(): ZonedDateTime {
    val utcZoneId = ZoneId.of("Z")
    return this.atZone(utcZoneId)
}
