/*
 * Rounds a Double to the given decimal places, with halves going up, through BigDecimal.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import java.math.BigDecimal
import java.math.RoundingMode

fun Double.roundTo(decimals: Int): Double = BigDecimal(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()
