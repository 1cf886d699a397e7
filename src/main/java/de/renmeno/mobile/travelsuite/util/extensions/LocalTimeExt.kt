/*
 * Rounds to the nearest multiple of dividedByMin minutes, with halves going down, e.g. 12:07 gives
 * 12:05 and 12:08 gives 12:10.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import org.threeten.bp.LocalTime

fun LocalTime.roundToClosestMinutes(dividedByMin: Int = 5): LocalTime {
    if (minute % dividedByMin > dividedByMin / 2) {
        return plusMinutes((dividedByMin - minute % dividedByMin).toLong())
    } else {
        return minusMinutes((minute % dividedByMin).toLong())
    }
}
