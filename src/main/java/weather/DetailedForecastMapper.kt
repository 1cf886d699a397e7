package weather

import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannDetailedForecastResponse
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherForecastFull
import de.renmeno.mobile.weathercomponent.business.model.WeatherHourForecast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The detailed forecast response as days of hourly forecasts, in the order the hours come; each
 * day gets the text description of its date (dates as yyyyMMdd), joined line by line.
 */
fun mapDetailedWeatherForecast(response: KachelmannDetailedForecastResponse): WeatherForecastFull {
    val zone = response.locationInfo?.timezone?.let(ZoneId::of) ?: ZoneId.systemDefault()
    val hours = response.weatherHours?.map {
        WeatherHourForecast.fromKachelmannForecast(
            ZonedDateTime.parse(it.localtime, WeatherRepository.WEATHER_TIME_FORMAT),
            it.data
        )
    }.orEmpty()
    val descriptionDate = DateTimeFormatter.ofPattern("yyyyMMdd")
    val days = hours.groupBy { it.date.toLocalDate() }.map { (date, dayHours) ->
        WeatherDayDetailForecast(date, zone, dayHours, LocalDateTime.now()).apply {
            textDescription = response.weatherDescriptions
                ?.find { LocalDate.parse(it.date, descriptionDate) == this.date }
                ?.lines?.joinToString(separator = System.lineSeparator())
        }
    }
    return WeatherForecastFull(days, response.weatherAnalysis)
}
