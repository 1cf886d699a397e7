/*
 * Holds the hourly forecasts for one date. Lookups by time of day pick the first hour at or after
 * the given time, and fall back to DAY and UNKNOWN when no such hour exists. isOutdated measures
 * how far the stored timestamp is from the current time.
 */
package de.renmeno.mobile.weathercomponent.business.model

import androidx.annotation.DrawableRes
import kotlin.math.absoluteValue
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

class WeatherDayDetailForecast(
    val date: LocalDate,
    val timezone: ZoneId,
    val hours: List<WeatherHourForecast>,
    val timestamp: LocalDateTime,
    var textDescription: String? = null
) {

    fun getDaytimeForHour(time: LocalTime): Daytime {
        return getNextHourForecast(time)?.daytime ?: Daytime.DAY
    }

    @DrawableRes
    fun getDrawableResource(time: LocalTime): Int {
        val daytime = getDaytimeForHour(time)
        val kind = getKindForHour(time)

        return if (daytime == Daytime.DAY) {
            kind.drawableResDay
        } else {
            kind.drawableResNight
        }
    }

    fun getKindForHour(time: LocalTime): WeatherKind {
        return getNextHourForecast(time)?.kind ?: WeatherKind.UNKNOWN
    }

    fun getNextHourForecast(time: LocalTime): WeatherHourForecast? {
        // Relies on hours being in ascending order. With hours at 06:00, 09:00 and 12:00, a time
        // of 07:30 returns the 09:00 entry, and any time after 12:00 returns null.
        return hours.firstOrNull { it.date.toLocalTime() >= time }
    }

    fun isOutdated(): Boolean {
        // Uses the absolute difference, so a timestamp more than 30 minutes before or after now
        // counts as outdated, while exactly 30 does not. now() uses the system default zone, not
        // timezone.
        return LocalDateTime.now().until(timestamp, ChronoUnit.MINUTES).absoluteValue > 30
    }

}
