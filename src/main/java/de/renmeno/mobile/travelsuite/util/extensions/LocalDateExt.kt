/*
 * Formats the time between now and a date-time as a localized "x units ago" text.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.content.Context
import de.renmeno.tourset.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import kotlin.math.abs

/**
 * Each unit counts whole units in absolute value, so future times read the same as past ones. The
 * largest unit above zero wins, e.g. 45 days gives 1 month, and anything under an hour gives the
 * "now" text.
 */
@Suppress("DEPRECATION")
fun LocalDateTime.humanReadableTimePassed(context: Context): String {
    val now = LocalDateTime.now()

    val years = abs(now.until(this, ChronoUnit.YEARS)).toInt()
    val months = abs(now.until(this, ChronoUnit.MONTHS)).toInt()
    val weeks = abs(now.until(this, ChronoUnit.WEEKS)).toInt()
    val days = abs(now.until(this, ChronoUnit.DAYS)).toInt()
    val hours = abs(now.until(this, ChronoUnit.HOURS)).toInt()

    if (years > 0) {
        return context.resources.getQuantityString(R.plurals.x_years_ago, years, years)
    } else if (months > 0) {
        return context.resources.getQuantityString(R.plurals.x_months_ago, months, months)
    } else if (weeks > 0) {
        return context.resources.getQuantityString(R.plurals.x_weeks_ago, weeks, weeks)
    } else if (days > 0) {
        return context.resources.getQuantityString(R.plurals.x_days_ago, days, days)
    } else if (hours > 0) {
        return context.resources.getQuantityString(R.plurals.x_hours_ago, hours, hours)
    } else {
        return context.getString(R.string.poi_rating_date_relative_now)
    }
}
