/*
 * Formats distances and durations into localized strings through the context's string resources,
 * splitting a duration into days, hours and minutes.
 */
package de.renmeno.mobile.travelsuite.util.helper

import android.content.Context
import de.renmeno.tourset.R
import java.util.Locale

class LocalizationHelper(private val context: Context) {

    fun getLocalizedDistanceStringKm(distance: Int): String {
        return context.getString(R.string.distance_km_x, distance)
    }

    fun getLocalizedDistanceStringKm(distance: Double): String {
        // Fills the km template for the Double with Locale.US instead of the device locale.
        return String.format(Locale.US, context.getString(R.string.distance_km_x_x), distance)
    }

    fun getLocalizedDistanceStringM(distance: Int): String {
        return context.getString(R.string.distance_m_x, distance)
    }

    fun getLocalizedTimePeriodLong(minutes: Int): String {

        // Example: 1570 minutes gives days 1, remainingDays 130, hours 2 and remainingHours 10;
        // remainingHours holds the leftover minutes.
        val days = minutes / (60 * 24)
        val remainingDays = minutes % (60 * 24)
        val hours = remainingDays / 60
        val remainingHours = remainingDays % 60

        val timePeriodParts = mutableListOf<String>()

        if (days > 0) {
            timePeriodParts.add(context.getString(R.string.duration_d_x, days))
        }

        if (hours > 0) {
            timePeriodParts.add(context.getString(R.string.duration_h_x, hours))
        }

        if (remainingHours > 0) {
            timePeriodParts.add(context.getString(R.string.duration_m_x, remainingHours))
        }

        // Parts that are zero are left out, so an input of 0 or a negative value returns an empty
        // string.
        return timePeriodParts.joinToString(" ")
    }
}
