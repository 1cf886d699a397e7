/*
 * Picks today's and upcoming entries out of daily forecast and astro lists, and turns daily
 * summaries into temperature graph points. Day lookups find the entry dated today in a given zone
 * and slice from there. Hour lookups merge the hours of all days, drop past hours and sort them by
 * time. Each graph point also carries its neighbours' values and a shared overall range.
 */
package de.renmeno.mobile.weathercomponent.business.extension

import de.renmeno.mobile.weathercomponent.business.model.AstroInformation
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherDaySummaryForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherHourForecast
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastGraphData
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastGraphSet
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastSingleGraphDefinition
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import kotlin.math.min

/**
 * Null when no entry falls on today; the list must not be empty, because getNextDayForecasts reads
 * its first element.
 */
fun List<WeatherDayDetailForecast>.getCurrentDayForecast(time: ZonedDateTime): WeatherDayDetailForecast? {
    return this.getNextDayForecasts(time, 1).firstOrNull()
}

/**
 * Returns today's entry plus up to amount following entries, or an empty list if no entry falls on
 * today in timezone.
 */
fun List<AstroInformation>.getNextDayAstroInformation(
    time: ZonedDateTime,
    amount: Int,
    timezone: ZoneId
): List<AstroInformation> {
    val now = time.withZoneSameInstant(timezone)
    val indexOfStartingDay = this.indexOfFirst { astroInformation ->
        ZonedDateTime.ofInstant(
            astroInformation.date.atStartOfDay(timezone).toInstant(),
            timezone
        ).toLocalDate() == now.toLocalDate()
    }
    if (indexOfStartingDay < 0) {
        return emptyList()
    }
    // The end bound lies amount + 1 past the start and is capped at size: start 2, amount 3 and
    // size 10 return indices 2 to 5.
    return this.subList(indexOfStartingDay, min(indexOfStartingDay + amount + 1, this.size))
}

fun List<WeatherDayDetailForecast>.getNextDayForecasts(
    time: ZonedDateTime,
    amount: Int
): List<WeatherDayDetailForecast> {
    // Today is judged in the first day's timezone, while each entry's date is read in its own
    // timezone.
    val currentDayTimezone = this.first().timezone
    val now = time.withZoneSameInstant(currentDayTimezone)
    val indexOfStartingDay = this.indexOfFirst {
        ZonedDateTime.ofInstant(
            it.date.atStartOfDay(it.timezone).toInstant(),
            it.timezone
        ).toLocalDate() == now.toLocalDate()
    }
    if (indexOfStartingDay < 0) {
        return emptyList()
    }
    return this.subList(indexOfStartingDay, min(indexOfStartingDay + amount + 1, this.size))
}


fun List<WeatherDayDetailForecast>.getNextHourForecasts(
    time: ZonedDateTime,
    amount: Int
): List<WeatherHourForecast> {
    // An empty list yields no hours; otherwise hours from every day are merged, so a request can
    // span midnight.
    return this.firstOrNull()?.let { forecastFirstElement ->

        val validSince = time.withZoneSameInstant(forecastFirstElement.timezone).truncatedTo(ChronoUnit.HOURS)
        this.flatMap { detailForecast ->
            detailForecast.hours
        }.filter { hourForecast ->
            !hourForecast.date.truncatedTo(ChronoUnit.HOURS).isBefore(validSince)
        }.sortedBy {
            it.date
        }.let { sortedHours ->
            sortedHours.subList(0, amount.coerceAtMost(sortedHours.size))
        }

    } ?: emptyList()
}

/**
 * Returns the min and max of the earliest upcoming hours that carry them, not the extremes over
 * the period; throws if the list is empty or no upcoming hour has a minTemp or a maxTemp.
 */
fun List<WeatherDayDetailForecast>.getNextMinMaxTemperature(time: ZonedDateTime): Pair<Double?, Double?> {
    val validSince = time.withZoneSameInstant(this.first().timezone).truncatedTo(ChronoUnit.HOURS)
    val sortedForecasts = this.flatMap { detailForecast -> detailForecast.hours }.sortedBy {
        it.date
    }.filter { hourForecast ->
        !hourForecast.date.truncatedTo(ChronoUnit.HOURS).isBefore(validSince)
    }.sortedBy {
        it.date
    }

    return sortedForecasts.first { it.minTemp != null }.minTemp!! to
            sortedForecasts.first { it.maxTemp != null }.maxTemp!!
}

/**
 * True as soon as one day is outdated; an empty list gives false.
 */
fun List<WeatherDayDetailForecast>.isOutdated(): Boolean {
    return this.any { it.isOutdated() }
}

fun List<WeatherDaySummaryForecast>.toTemperatureGraph(): List<LongtermForecastGraphData> {
    // Rounded extremes over all days give every point a common scale; an empty list falls back to
    // 0f but then produces no points.
    val dataSetMaxTemp = if (this.maxByOrNull { it.maxTempUpperLimit } != null) this.maxByOrNull { it.maxTempUpperLimit }!!.maxTempUpperLimit.round() else 0f
    val dataSetMinTemp = if (this.minByOrNull { it.minTempLowerLimit } != null) this.minByOrNull { it.minTempLowerLimit }!!.minTempLowerLimit.round() else 0f

    // Each day gets a minimum-temperature set and a maximum-temperature set, each built from the
    // lower limit, the upper limit and the optional value of the previous, current and next day;
    // neighbours past either end are null.
    return this.mapIndexed { index, currentDay ->
        LongtermForecastGraphData(
            LongtermForecastGraphSet(
                LongtermForecastSingleGraphDefinition.fromRoundedCenterValues(
                    this.getOrNull(index - 1)?.minTempLowerLimit,
                    currentDay.minTempLowerLimit,
                    this.getOrNull(index + 1)?.minTempLowerLimit
                ),
                LongtermForecastSingleGraphDefinition.fromRoundedCenterValues(
                    this.getOrNull(index - 1)?.minTempUpperLimit,
                    currentDay.minTempUpperLimit,
                    this.getOrNull(index + 1)?.minTempUpperLimit
                ),
                if (currentDay.minTemp != null) LongtermForecastSingleGraphDefinition.fromRoundedCenterValues(
                    this.getOrNull(index - 1)?.minTemp,
                    currentDay.minTemp.toFloat(),
                    this.getOrNull(index + 1)?.minTemp
                ) else null
            ),
            LongtermForecastGraphSet(
                LongtermForecastSingleGraphDefinition.fromRoundedCenterValues(
                    this.getOrNull(index - 1)?.maxTempLowerLimit,
                    currentDay.maxTempLowerLimit,
                    this.getOrNull(index + 1)?.maxTempLowerLimit
                ),
                LongtermForecastSingleGraphDefinition.fromRoundedCenterValues(
                    this.getOrNull(index - 1)?.maxTempUpperLimit,
                    currentDay.maxTempUpperLimit,
                    this.getOrNull(index + 1)?.maxTempUpperLimit
                ),
                if (currentDay.maxTemp != null) LongtermForecastSingleGraphDefinition.fromRoundedCenterValues(
                    this.getOrNull(index - 1)?.maxTemp,
                    currentDay.maxTemp.toFloat(),
                    this.getOrNull(index + 1)?.maxTemp
                ) else null
            ),
            overallMin = dataSetMinTemp,
            overallMax = dataSetMaxTemp
        )
    }
}
