/*
 * Rounds a time's minute to the nearest multiple of roundTo.
 */
package de.renmeno.mobile.travelsuite.util.kotlin.dateAndTime

import org.threeten.bp.LocalTime

fun LocalTime.roundToClosestMinutes(roundTo: Int = 5): LocalTime {
    //minutes rests above roundTo param i.e. modulo rest
    val minuteRestModulo = this.minute.rem(roundTo)
    // roundTo / 2 is integer division, so with 5, minute 12 goes down to 10 and minute 13 goes up
    // to 15.
    return if (minuteRestModulo > roundTo / 2) {
        this.plusMinutes((roundTo - minuteRestModulo).toLong())
    } else {
        this.minusMinutes(minuteRestModulo.toLong())
    }
}
