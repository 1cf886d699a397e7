/*
 * Turns raw weather numbers into display strings built from Android string resources. Each number
 * is rounded to a whole number and placed into a format resource, and times use a fixed 24-hour
 * pattern.
 */
package de.renmeno.mobile.weathercomponent.business.helper

import android.content.Context
import androidx.annotation.StringRes
import de.renmeno.mobile.weathercomponent.R
import java.util.Locale
import kotlin.math.roundToInt
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class LocalizationHelper(private val context: Context) {

    fun getLocalizedFullTemperatureString(temperature: Double): String {
        return getLocalizedTemperatureString(temperature, R.string.format_degrees_with_unit)
    }

    fun getLocalizedHeightStringInCm(height: Double): String {
        val roundedHeight = height.roundToInt()
        return String.format(context.getString(R.string.format_height_cm, roundedHeight))
    }

    fun getLocalizedHeightStringInMm(height: Double): String {
        val roundedHeight = height.roundToInt()
        return String.format(context.getString(R.string.format_height_mm, roundedHeight))
    }

    fun getLocalizedPercentageString(percentage: Double): String {
        // The input is a fraction, not a percentage: 0.456 becomes 45.6 and rounds to 46.
        val roundedPercentage = (percentage * 100).roundToInt()
        return String.format(context.getString(R.string.format_percentage), roundedPercentage)
    }

    fun getLocalizedSimpleTemperatureString(temperature: Double): String {
        return getLocalizedTemperatureString(temperature, R.string.format_degrees_simple)
    }

    fun getLocalizedSpeedString(preciseValue: Double): String {
        val value = preciseValue.roundToInt()
        return String.format(context.getString(R.string.format_speed, value))
    }

    /**
     * Shared by the full and simple temperature variants, which differ only in the format resource
     * they pass. The resource receives the rounded value as an integer.
     */
    fun getLocalizedTemperatureString(preciseValue: Double, @StringRes formatString: Int): String {
        // A missing temperature (NaN) shows as "-".
        if (preciseValue.isNaN()) return "-"
        // Only non-NaN values reach this line, because roundToInt throws on NaN. Ties round
        // upward, so 21.5 gives 22 and -0.5 gives 0.
        val value = preciseValue.roundToInt()
        return String.format(context.getString(formatString), value)
    }

    fun getLocalizedTimeString(time: LocalTime): String {
        // The pattern and locale are fixed, so a time five past seven in the morning shows as
        // 07:05 whatever the device settings are.
        return time.format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.GERMAN))
    }
}
