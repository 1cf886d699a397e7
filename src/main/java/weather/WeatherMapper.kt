/*
 * A single function class maps three kinds of weather API responses to model objects, and the kind
 * number given at construction picks the mapping: 0 for astro lists, 1 for summary forecasts and
 * any other value for warnings. The companion instances fix the type arguments that match each
 * number. Because the casts are unchecked, an input of the wrong type fails only at run time.
 */
package weather

import de.renmeno.mobile.weathercomponent.business.data.base.DailyWeatherDataHolder
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannAstroInfo
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannSummaryForecastResponse
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannWeatherWarningResponse
import de.renmeno.mobile.weathercomponent.business.model.AstroInformation as AstroInfo
import de.renmeno.mobile.weathercomponent.business.model.WeatherDaySummaryForecast as DailyForecast
import de.renmeno.mobile.weathercomponent.business.model.WeatherKind
import de.renmeno.mobile.weathercomponent.business.model.WeatherWarning
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

internal class WeatherMapper<in T, out R>(
    private val kind:Int
) : (T) -> R {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input:T):R {
        return when(kind){
            0 -> {
                val astroInfo = input as List<KachelmannAstroInfo>
                return astroInfo.map {
                    // The date is parsed with AstroInformation's own format, and sunrise and
                    // sunset are parsed as ISO local times such as 06:45 or 06:45:30. A malformed
                    // string throws DateTimeParseException and fails the whole list.
                    val date = LocalDate.parse(it.date, AstroInfo.ASTRO_DATE_FORMAT)
                    val sunrise
                            = LocalTime.parse(it.sunrise, DateTimeFormatter.ISO_LOCAL_TIME)
                    val sunset
                            = LocalTime.parse(it.sunset, DateTimeFormatter.ISO_LOCAL_TIME)
                    AstroInfo(date, sunrise, sunset)
                } as R
            }
            1 -> {
                val forecast = input as KachelmannSummaryForecastResponse
                val mapped = forecast.days
                        .entries.map {
                            val date = LocalDate.parse(it.key, WeatherRepository.DATE_FORMAT)
                            val holder:DailyWeatherDataHolder
                            = it.value
                            // Each map key is parsed as an ISO date, and a missing kind in the
                            // holder becomes WeatherKind.UNKNOWN.
                            DailyForecast(
                                kind = holder.kind ?: WeatherKind.UNKNOWN,
                                date = date,
                                minTemp = holder.minTemp,
                                maxTemp = holder.maxTemp,
                                minTempLowerLimit = holder.minTempLowerLimit,
                                maxTempLowerLimit = holder.maxTempLowerLimit,
                                minTempUpperLimit = holder.minTempUpperLimit,
                                maxTempUpperLimit = holder.maxTempUpperLimit
                            )
                        }
                        .toMutableList()
                // The order of the map entries is not relied on, so the days are sorted by date.
                // Sorting is skipped for zero or one entry.
                if(mapped.size > 1){
                    mapped.sortWith(compareBy { it.date })
                }
                mapped as R
            }else -> {
                // A null warnings list maps to an empty list instead of failing.
                val warnings = input as KachelmannWeatherWarningResponse
                val format = WeatherRepository.WEATHER_TIME_FORMAT
            (warnings.warnings?.map {
                // The validity times must be ISO zoned date-times that include an offset, and a
                // bad value throws.
                val startTime = ZonedDateTime.parse(it.validFromTime, format)
                val endTime = ZonedDateTime.parse(it.validToTime, format)
                // A null or empty headline becomes a null title.
                val title = it.headline?.run{if(length > 0)it.headline else null}
                WeatherWarning(title,it.warningTextLong,it.intensityColor,startTime,endTime)
            } ?: emptyList()) as R
            }
        }
    }

    companion object {

        /**
         * The number given to each constructor must match its type arguments: 0 for astro lists, 1
         * for summary responses and 2 for warning responses.
         */
        @JvmStatic
        val ASTRO_MAPPER = WeatherMapper<List<KachelmannAstroInfo>,List<AstroInfo>>(0)

        @JvmStatic
        val DAILY_MAPPER = WeatherMapper<KachelmannSummaryForecastResponse,List<DailyForecast>>(1)

        @JvmStatic
        val WARNING_MAPPER = WeatherMapper<KachelmannWeatherWarningResponse,List<WeatherWarning>>(2)
    }
}
