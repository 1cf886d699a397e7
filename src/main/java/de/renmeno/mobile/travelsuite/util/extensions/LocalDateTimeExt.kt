/*
 * Interprets a local date-time as UTC, giving a zoned date-time at offset zero.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

fun LocalDateTime.atUTC() = atZone(ZoneId.of("Z"))
