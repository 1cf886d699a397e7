/*
 * Rounds to the nearest whole number via Int, so 2.5f gives 3f.
 */
package de.renmeno.mobile.weathercomponent.business.extension

import kotlin.math.roundToInt

fun Float.round(): Float {
    return this.roundToInt().toFloat()
}
