/*
 * Formats distances and durations into localized display strings using the context's string
 * resources. Durations come in as whole minutes and are split with integer division and remainder
 * before being put into their templates.
 */
package de.renmeno.mobile.travelsuite.util.localization

import android.content.Context
import app.resources3.StringIds
import java.util.Locale

class LocalizationHelper(private val context: Context) {

    fun getLocalizedDistanceStringKm(distance: Int): String = context.getString(StringIds.distance_km_x, distance)

    /**
     * The template is read without arguments and then formatted with Locale.US, so the number
     * always uses a point as decimal separator, whatever the device language.
     */
    fun getLocalizedDistanceStringKm(distance: Double): String =
        context.getString(StringIds.distance_km_x_x).format(Locale.US, distance)

    fun getLocalizedDistanceStringM(distance: Int): String = context.getString(StringIds.distance_m_x, distance)

    /**
     * Example: 1565 minutes gives 1 day (1440), leaving 125, so 2 hours and 5 minutes. Parts that
     * are zero are dropped, so 0 or a negative input returns an empty string.
     */
    fun getLocalizedTimePeriodLong(totalMinutes: Int): String {
        val days = totalMinutes / (60 * 24)
        val restOfDayMinutes = totalMinutes % (60 * 24)
        val hours = restOfDayMinutes / 60
        val minutes = restOfDayMinutes % 60

        val durationStrings = ArrayList<String>()
        if (days > 0) durationStrings.add(context.getString(StringIds.duration_d_x, days))
        if (hours > 0) durationStrings.add(context.getString(StringIds.duration_h_x, hours))
        if (minutes > 0) durationStrings.add(context.getString(StringIds.duration_m_x, minutes))

        return durationStrings.joinToString(" ")
    }

    /**
     * Hours are not split into days, so 1500 gives 25 hours and 0 minutes. Any input of 0 or less
     * selects the less-than-one-minute text.
     */
    fun getLocalizedTimePeriodShort(totalMinutes: Int): String {
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        return when {
            hours > 0 -> context.getString(StringIds.duration_h_x_x, hours, minutes)
            minutes < 1 -> context.getString(StringIds.duration_m_less_than_1)
            else -> context.getString(StringIds.duration_m_x, minutes)
        }
    }

    companion object {
        // Always the German locale, whatever the context
        fun getLocale(context: Context): Locale {
            return Locale.GERMANY
        }
    }
}
