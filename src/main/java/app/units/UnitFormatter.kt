/*
 * Turns doubles into localized unit strings by rounding to the nearest integer and putting that
 * integer into a string resource.
 */
package app.units

import android.content.Context
import app.weather.res.StringRes
import kotlin.math.roundToInt

/**
 * Formatter for unified unit strings.
 */
class UnitFormatter(val context: Context) {

    /**
     * A NaN input makes roundToInt throw here and in every method below.
     */
    fun formatSpeed(number: Double): String {
        return context.getString(StringRes.format_speed, number.roundToInt()).format()
    }

    fun formatHeight(number: Double): String {
        return context.getString(StringRes.format_height_mm, number.roundToInt()).format()
    }

    fun formatDegrees(number: Double): String {
        return context.getString(StringRes.format_degrees_with_unit).format(number.roundToInt())
    }

    fun formatPercentage(number: Double): String {
        // Expects a fraction, so 0.456 becomes 45.6 and rounds to 46.
        return context.getString(StringRes.format_percentage).format((number * 100).roundToInt())
    }
}
